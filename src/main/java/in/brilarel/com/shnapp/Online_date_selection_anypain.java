package in.brilarel.com.shnapp;

/**
 * Date choice for a new Any Pain case's online call.
 */
public class Online_date_selection_anypain extends OnlineCaseDateSelection {
    public Online_date_selection_anypain() {
        // The Any Pain slot screens for Tuesday, Thursday and Saturday, in that order.
        super(TuesdayAppOCAnyPain.class, ThursdayAppOCAnyPain.class, SaturdayAppOCAnyPain.class);
    }
}

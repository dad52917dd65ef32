package in.brilarel.com.shnapp;

/**
 * Date choice for a new Head case's online call.
 */
public class Online_date_selection_head extends OnlineCaseDateSelection {
    public Online_date_selection_head() {
        // The Head slot screens for Tuesday, Thursday and Saturday, in that order.
        super(TuesdayAppOCHead.class, ThursdayAppOCHead.class, SaturdayAppOCHead.class);
    }
}

package in.brilarel.com.shnapp;

/**
 * Date choice for a new Spine case's online call.
 */
public class Online_date_selection_spine extends OnlineCaseDateSelection {
    public Online_date_selection_spine() {
        // The Spine slot screens for Tuesday, Thursday and Saturday, in that order.
        super(TuesdayAppOCSpine.class, ThursdayAppOCSpine.class, SaturdayAppOCSpine.class);
    }
}

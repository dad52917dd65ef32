package in.brilarel.com.shnapp;

/**
 * Date choice for a new Palliative case's online call.
 */
public class Online_date_selection_palliative extends OnlineCaseDateSelection {
    public Online_date_selection_palliative() {
        // The Palliative slot screens for Tuesday, Thursday and Saturday, in that order.
        super(TuesdayAppOCPalliative.class, ThursdayAppOCPalliative.class, SaturdayAppOCPalliative.class);
    }
}

package in.brilarel.com.shnapp;

/**
 * Date choice for a Palliative case's follow-up call; the case's album_id, case_type and patientname
 * are handed on.
 */
public class Online_date_selection_palliative_followup extends OnlineCaseDateSelection {
    public Online_date_selection_palliative_followup() {
        // The Palliative follow-up slot screens, always in the order Tuesday, Thursday, Saturday.
        super(TuesdayAppOCPalliativeFollow.class, ThursdayAppOCPalliativeFollow.class, SaturdayAppOCPalliativeFollow.class);
    }
}

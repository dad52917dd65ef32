package in.brilarel.com.shnapp;

/**
 * Date choice for a Spine case's follow-up call; the case's album_id, case_type and patientname
 * are handed on.
 */
public class Online_date_selection_spine_followup extends OnlineCaseDateSelection {
    public Online_date_selection_spine_followup() {
        // The Spine follow-up slot screens, in the order Tuesday, Thursday, Saturday.
        super(TuesdayAppOCSpineFollow.class, ThursdayAppOCSpineFollow.class, SaturdayAppOCSpineFollow.class);
    }
}

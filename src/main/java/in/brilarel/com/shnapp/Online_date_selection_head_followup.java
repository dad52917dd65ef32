package in.brilarel.com.shnapp;

/**
 * Date choice for a Head case's follow-up call; the case's album_id, case_type and patientname
 * are handed on.
 */
public class Online_date_selection_head_followup extends OnlineCaseDateSelection {
    public Online_date_selection_head_followup() {
        // The Head follow-up slot screens, in the order Tuesday, Thursday, Saturday.
        super(TuesdayAppOCHeadFollow.class, ThursdayAppOCHeadFollow.class, SaturdayAppOCHeadFollow.class);
    }
}

package in.brilarel.com.shnapp;

/**
 * Date choice for an Any Pain case's follow-up call; the case's album_id, case_type and patientname
 * are handed on.
 */
public class Online_date_selection_anypain_followup extends OnlineCaseDateSelection {
    public Online_date_selection_anypain_followup() {
        // The Any Pain follow-up slot screens, in the order Tuesday, Thursday, Saturday.
        super(TuesdayAppOCAnyPainFollow.class, ThursdayAppOCAnyPainFollow.class, SaturdayAppOCAnyPainFollow.class);
    }
}

/*
 * Holds one case's five fields exactly as the server sent them, as strings. It has only getters,
 * so a row can't change after it is built.
 */
package in.brilarel.com.shnapp;

/**
 * One row of the cases table: a case of the patient's, of any type.
 */
public class HeadOtherPain {

    private String srno, caseid, patientname, casetype, status;

    /**
     * The arguments follow the order in which BackgroundTask reads the JSON keys.
     */
    public HeadOtherPain(String srno, String caseid, String patientname, String casetype, String status) {
        this.srno = srno;
        this.caseid = caseid;
        this.patientname = patientname;
        this.casetype = casetype;
        this.status = status;
    }

    public String getSrno() {
        return srno;
    }

    public String getCaseid() {
        return caseid;
    }

    public String getPatientname() {
        return patientname;
    }

    public String getCasetype() {
        return casetype;
    }

    public String getStatus() {
        return status;
    }
}

package in.brilarel.com.shnapp;

/**
 * One row of the online slots table: a free slot's time.
 */
public class OnlineCall {

    /**
     * Holds the slot's time text.
     */
    private String name;

    public OnlineCall(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

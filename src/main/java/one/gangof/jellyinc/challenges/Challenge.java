/*
 * One challenge read from JSON: its id, its description and its skip flag, which Env persists.
 */
package one.gangof.jellyinc.challenges;

public class Challenge {
    private int id;
    private String description;
    private boolean skipRequested;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSkipRequested() {
        return skipRequested;
    }

    public void setSkipRequested(boolean skipRequested) {
        this.skipRequested = skipRequested;
    }
}

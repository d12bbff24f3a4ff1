/*
 * A plain holder with no checks: any strings, including null, and any status int are stored as
 * given.
 */
package frames;

/** A frame as the "frames" table holds it: its name, its title and its status (1 unlocked). */
public class FrameItem {
    private String name, title;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package htjc.pay.base.permission;

/**
 * One permission in a check result.
 */
public class PermissionInfo {
    private final String name;

    public PermissionInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The name without its "android.permission." prefix. */
    public String getShortName() {
        return name.substring(name.lastIndexOf('.') + 1);
    }
}

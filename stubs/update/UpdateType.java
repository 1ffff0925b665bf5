// Stand-in for Play Core's AppUpdateType.
package update;

public final class UpdateType {
    public static final int FLEXIBLE = 0;
}

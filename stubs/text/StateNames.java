// Stands in for the worker-state names of Guava's SequentialExecutor (states coded 1-4).
package text;

public final class StateNames {
    public static String describe(int state) {
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "QUEUING";
            case 3:
                return "QUEUED";
            case 4:
                return "RUNNING";
            default:
                return "null";
        }
    }
}

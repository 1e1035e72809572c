package status;

/**
 * Maps a timer status to the case updateTimes handles: 1 for not started (2), 2 for start
 * confirm (3), 0 for the others.
 */
public final class StatusMapper {
    private StatusMapper() {
    }

    public static int map(int status) {
        switch (status) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }
}

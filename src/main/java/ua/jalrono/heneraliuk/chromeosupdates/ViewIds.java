package ua.jalrono.heneraliuk.chromeosupdates;

/**
 * The view ids that AuthActivity and DevicesFragment look up through their view caches.
 */
public final class ViewIds {
    public static final class ViewIdHolder {
        public static final int anonymous_group = R.id.anonymous_group;
        public static final int log_in = R.id.log_in;
        public static final int recycler = R.id.recycler;
        public static final int empty = R.id.empty;
        public static final int add = R.id.add;

        private ViewIdHolder() {
        }
    }

    private ViewIds() {
    }
}

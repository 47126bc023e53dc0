/*
 * Runs one action on a MenuHost chosen by case number: case 0 hands the host to MenuUtils.refresh,
 * and every other case calls invalidateMenu on the host directly.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int caseId;
    public final MenuHost appContext;

    public ActionRunnable(MenuHost menuHost, int i) {
        this.caseId = i;
        this.appContext = menuHost;
    }

    @Override
    public final void run() {
        int i = this.caseId;
        MenuHost menuHost = this.appContext;
        switch (i) {
            case 0:
                MenuUtils.refresh(menuHost);
                return;
            default:
                menuHost.invalidateMenu();
                return;
        }
    }
}

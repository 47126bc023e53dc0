/*
 * Singleton that passes API-level queries straight through to ApiLevelSource.currentLevel().
 */
package unnamed;

public final class ApiLevelHolder {

    public static final ApiLevelHolder INSTANCE = new ApiLevelHolder();

    public final int getApiLevel() {
        return ApiLevelSource.currentLevel();
    }
}

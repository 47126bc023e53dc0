// Stand-in for the sing-box engine library (io.nekohasekai.libbox), which no registry serves: only the members the app calls.
package io.nekohasekai.libbox;

public final class SetupOptions {
    private String basePath, workingPath, tempPath;
    private long logMaxLines;

    public String getBasePath() { return basePath; }
    public void setBasePath(String v) { basePath = v; }
    public String getWorkingPath() { return workingPath; }
    public void setWorkingPath(String v) { workingPath = v; }
    public String getTempPath() { return tempPath; }
    public void setTempPath(String v) { tempPath = v; }
    public long getLogMaxLines() { return logMaxLines; }
    public void setLogMaxLines(long v) { logMaxLines = v; }
}

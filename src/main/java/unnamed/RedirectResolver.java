package unnamed;

import android.net.Network;

import com.brinefen.app.domain.model.RedirectChecker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.inject.Inject;

public final class RedirectResolver implements RedirectChecker {
    public static final DomainUtil Companion = new DomainUtil();
    public static final List REDIRECT_CODES = ArrayUtils.asList(new Integer[]{301, 302, 303, 307, 308});
    public final NetworkProvider networkProvider;

    @Inject
    public RedirectResolver(NetworkProvider networkProvider) {
        networkProvider.getClass();
        this.networkProvider = networkProvider;
    }

    public static final String followRedirects(RedirectResolver redirectResolver, String str) throws IOException {
        for (int i = 0; i < 5; i++) {
            URL url = new URL(str);
            HttpURLConnection httpURLConnection;
            Network defaultNetwork = ((ConnectivityProvider) redirectResolver.networkProvider).connectivityManager.getActiveNetwork();
            if (defaultNetwork != null) {
                URLConnection openConnection = defaultNetwork.openConnection(url);
                openConnection.getClass();
                httpURLConnection = (HttpURLConnection) openConnection;
            } else {
                URLConnection openConnection2 = url.openConnection();
                openConnection2.getClass();
                httpURLConnection = (HttpURLConnection) openConnection2;
            }
            httpURLConnection.setInstanceFollowRedirects(false);
            httpURLConnection.setRequestMethod("HEAD");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
            try {
                int responseCode = httpURLConnection.getResponseCode();
                if (!REDIRECT_CODES.contains(Integer.valueOf(responseCode))) {
                    return str;
                }
                String headerField = httpURLConnection.getHeaderField("Location");
                if (headerField == null) {
                    return str;
                }
                if (StringsKt2.startsWith(headerField, "http", false)) {
                    str = headerField;
                } else {
                    // relative location, resolved against the current address
                    str = new URL(new URL(str), headerField).toString();
                    str.getClass();
                }
            } finally {
                httpURLConnection.disconnect();
            }
        }
        return str;
    }

    @Override
    public final Object findRedirectDomain(String str, Continuation continuation) {
        CoroutineDispatcher coroutineDispatcher = DispatcherHolder.dispatcher;
        return BuildersKt.withContext(DispatcherContext.context, new ResumableBlock(this, str, null, 19), continuation);
    }
}

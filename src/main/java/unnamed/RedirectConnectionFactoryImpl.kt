package unnamed

import android.net.ConnectivityManager

/** Gives the redirect checker the device's active network to open its connections on. */
class RedirectConnectionFactoryImpl(val connectivityManager: ConnectivityManager)

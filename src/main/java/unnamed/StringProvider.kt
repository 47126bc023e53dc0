package unnamed

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Looks strings up for view models; AndroidStringProvider reads them from the app's resources. */
interface StringProvider

class AndroidStringProvider @Inject constructor(@ApplicationContext val context: Context) : StringProvider

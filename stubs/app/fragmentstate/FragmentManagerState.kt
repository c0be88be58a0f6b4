// Stands in for androidx.fragment.app.FragmentManager's package-private state (mLaunchedFragments, mFragmentStore with findFragmentByWho) and its LaunchedFragmentInfo, which the library keeps from other packages.
package fragmentstate

import androidx.fragment.app.Fragment
import java.util.ArrayDeque

class FragmentManagerState {
    @JvmField
    val launchedFragments = ArrayDeque<Any?>()

    @JvmField
    val fragmentStore = FragmentStore()

    class FragmentStore {
        private val byWho = HashMap<String, Fragment>()

        // byWho is never filled, so this always gives null, unlike FragmentStore, which searches
        // its active fragments.
        fun findFragmentByWho(who: String): Fragment? = byWho[who]
    }
}

class LaunchedFragmentInfo(@JvmField val who: String, @JvmField val requestCode: Int)

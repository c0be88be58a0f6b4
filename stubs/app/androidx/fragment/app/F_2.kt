// Stands in for androidx.fragment.app.FragmentManager's private state (mLaunchedFragments as C, mFragmentStore as c), LaunchedFragmentInfo (C_2) and Fragment.onActivityResult, under minified names.
package androidx.fragment.app

import android.content.Intent
import java.util.ArrayDeque

class F_2 {
    @JvmField
    val C = ArrayDeque<Any?>()

    @JvmField
    val c = Store()

    class Store {
        private val byWho = HashMap<String, Target>()

        fun findByWho(who: String): Target? = byWho[who]
    }

    interface Target {
        fun q(requestCode: Int, resultCode: Int, data: Intent?)
    }
}

class C_2(@JvmField val b: String, @JvmField val c: Int)

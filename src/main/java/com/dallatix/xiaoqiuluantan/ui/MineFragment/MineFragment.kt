/*
 * Sets up a settings-style fragment screen. A view model's text LiveData fills the cache label,
 * and several rows open other activities. A switch saves a boolean in shared preferences under the
 * key held in gxhAd and reports it to VTBEventMgr. initView reads and reports the saved switch
 * value once before attaching its listener, and onResume reports the tab visit each time the
 * fragment resumes.
 */
package com.dallatix.xiaoqiuluantan.ui.MineFragment

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ll.l_lib.base.BaseFragment
import com.dallatix.xiaoqiuluantan.base.App
import com.dallatix.xiaoqiuluantan.databinding.FragmentMineBinding
import com.viterbi.basecore.EventStatConstant
import com.viterbi.basecore.VTBEventMgr
import com.viterbibi.module_common.activity.FeedbackActivity
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity
import com.viterbibi.module_common.utils.SharedPreferencesUtil

class MineFragment :
    BaseFragment<FragmentMineBinding>() {


    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    val model: MineViewModel by viewModels()
    /**
     * Shared-preferences key used both to restore and to save the switch state; changing it makes
     * previously saved values unreachable.
     */
    var gxhAd = "gxh"
    override fun initView() {
        // The fragment itself is the lifecycle owner, so label updates arrive only while it is at
        // least started.
        model.text.observe(this, Observer { binding.cache.text = it })
        binding.qlhc.setOnClickListener(QlhcClickListener(binding, this))
        binding.yjfk.setOnClickListener {
            startActivity(Intent(context, FeedbackActivity::class.java))
        }
        binding.yszc.setOnClickListener {
            val intent = Intent(context, UserPrivacyOrAgreementActivity::class.java)
            // type selects the privacy variant by enum name; the other extras pass two fixed
            // strings and the app channel.
            intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name);
            intent.putExtra("replayCompanyName", "示例企业");
            intent.putExtra("replayAppName", "指尖上的钢琴大师");
            intent.putExtra("channelType", App.viterbi_app_channel)
            startActivity(intent)
        }
        binding.aboutus.setOnClickListener {
            toVersionActivity()
        }
        binding.shoucang.setOnClickListener {
            startActivity(Intent(context, PortfolioActivity::class.java))
        }
        // On the huawei channel the llGxh view is hidden, yet the stored value below is still read
        // and reported.
        if (App.viterbi_app_channel == "huawei") {
            binding.llGxh.visibility = View.GONE
        }
        // The state is restored before the listener is attached, so restoring it neither writes it
        // back nor reports it a second time.
        val checked = SharedPreferencesUtil.getBoolean(activity, gxhAd)
        binding.stGxh.isChecked = checked
        VTBEventMgr.getInstance().statEventPersonalType(activity, checked)
        binding.stGxh.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Each toggle saves first, then reports the new value, keeping the preference and
                // the reported state in step.
                SharedPreferencesUtil.putBoolean(activity, gxhAd, isChecked)
                VTBEventMgr.getInstance().statEventPersonalType(activity, isChecked)

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first display, so each return to this tab is counted
        // again.
        VTBEventMgr.getInstance().statEventTab(activity, EventStatConstant.PAGE_TAB4)

    }
}

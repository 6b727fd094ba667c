/*
 * Shows the detail screen for one comic theme: its cover, labels, popularity, name and
 * description, its list of groups, a subscribe toggle and a read button. On each resume the header
 * is bound at once from the model's theme entity, and 300 ms later the group list, subscribe
 * button and current group are loaded from ManHuaUnlockManager. Preferences keyed by
 * "MAN_HUA_GROUP_" plus the theme id hold the last entered group and the reading position. These
 * keys decide the read button's text and which group reading opens. While started, the page
 * listens on EventBus for a floating-message event that fades a tip view in and out over six
 * seconds.
 */
package com.calrevex.color.animenumbercolor.gape.ui.page

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.Zx1952763767Binding
import com.calrevex.color.animenumbercolor.gape.bean.ChapterEntity
import com.calrevex.color.animenumbercolor.gape.naebs.ShowNewPicturesEvent
import com.calrevex.color.animenumbercolor.gape.beans.FloatingMessageEvent
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.gape.ui.adapter.ChapterAdapter
import com.calrevex.color.animenumbercolor.gape.weivs.SpacingItemDecoration
import app.analytics.AnalyticsTracker
import app.audio.ManHuaUnlockManager
import app.game.SourceTipHelper
import app.picture.BasePage
import app.dialog.UnsubscribeDialog
import core.app.color.number.main.ui.model.ManHuaGroupDetailModel
import app.game.util.ClickDebouncer
import app.game.util.CommentPrompt
import app.game.util.DisplayUtil
import app.game.util.Downloader
import app.game.util.ImageLoader
import app.game.util.NavigationHelper
import app.game.util.ResourceUtil
import common.util.PreferenceHelper
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 漫画分组详情页面
 * 展示当前选中漫画主题的所有分组，支持：
 * - 显示漫画主题信息（标签、热度、名称、描述等）
 * - 显示分组列表
 * - 订阅功能
 * - 跳转到漫画阅读页面
 */
class ManHuaGroupDetailPage(private var manHuaGroupDetailModel: ManHuaGroupDetailModel) : BasePage<Zx1952763767Binding>() {
    /**
     * Replaced by a new adapter each time loadGroupData finds a non-empty group list.
     */
    private var adapter: ChapterAdapter? = null // 分组列表适配器
    /**
     * Index read from the preferences in loadGroupData, or -1 if none is stored; ItemClickListener
     * compares it with the tapped position.
     */
    private var lastPosition = -1 // 上次进入的分组位置
    /**
     * Group the read button opens; set only by loadGroupData, so a tap before the first delayed
     * load passes null.
     */
    private var currentGroup: ChapterEntity? = null // 当前选中的分组

    override fun onStart() {
        super.onStart()
        // 延迟500ms后显示评论提示
        hideTip()
        // Registered here and unregistered in onStop, so onShowFloatingMessage is delivered only
        // while the page is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // 绑定主题信息（从数据模型中取得）
        bindGroupInfo()
        // 延迟300ms加载分组数据
        handler?.postDelayed({ loadGroupData() }, 300)
    }

    /**
     * 退出专辑时通知广告管理器
     */
    private fun exitAlbum() {
        // Without a theme entity no ad call is made; otherwise the reward-ad manager gets the
        // "exitAlbum" placement with the current activity.
        manHuaGroupDetailModel.themeEntity ?: return
        RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "exitAlbum")
    }

    /**
     * 关闭详情页
     */
    fun closeDetail() {
        // Navigation happens first, then exitAlbum; the header's back view (d) calls this.
        NavigationHelper.navigateUp()
        exitAlbum()
    }

    private fun hideTip() {
        // dismissTip shows the comment prompt only if the page is still active 500 ms later.
        handler?.postDelayed({ dismissTip() }, 500)
    }

    /**
     * MAIN thread mode lets the handler change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFloatingMessage(event: FloatingMessageEvent?) {
        event ?: return
        showFloatingMessage()
    }

    /**
     * 显示浮动消息
     */
    private fun showFloatingMessage() {
        if (binding?.c != null) {
            fadeInOutView(binding?.c)
            binding?.c?.setTagBg(AnalyticsTracker.getTagBg())
            // Tapping the tip posts ShowNewPicturesEvent(0) through postShowEvent.
            binding?.c?.setCallback { postShowEvent() }
            SourceTipHelper.getInstance().markTipShown()

            // 6秒后自动隐藏
            handler?.postDelayed({ hideLayout() }, 6000)
        }
    }

    /**
     * 淡入淡出动画
     */
    private fun fadeInOutView(view: View?) {
        view ?: return
        binding?.c?.visibility = View.VISIBLE

        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        fadeIn.duration = 1000

        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        fadeOut.duration = 1000
        fadeOut.startDelay = 5000

        // Both animators start together; the delay on fadeOut gives alpha 0 to 1 in the first
        // second, a hold at 1, then 1 to 0 from 5 s to 6 s.
        fadeIn.start()
        fadeOut.start()
    }

    private fun hideLayout() {
        // Skipped when the page is inactive, because the posted runnable can outlive it.
        if (isActive) binding?.c?.visibility = View.GONE
    }

    private fun dismissTip() {
        if (isActive) CommentPrompt.showCommentOnce()
    }

    private fun postShowEvent() {
        EventBus.getDefault().post(ShowNewPicturesEvent(0))
    }

    /**
     * 绑定漫画主题信息
     * 包括：缩略图、标签、名称、描述、热度、上次阅读信息
     */
    private fun bindGroupInfo() {
        // Without a theme entity nothing is bound, including the back and read click listeners.
        val themeModel = manHuaGroupDetailModel.themeEntity ?: return

        // 加载主题缩略图
        if (binding?.f != null) {
            val imageUrl = Downloader.resolveUrl(themeModel.groupMaterialImg)
            ImageLoader.loadPlaceholder(binding?.f, imageUrl, R.mipmap.zx01188901035)
        }

        binding?.d?.setOnClickListener { v: View? -> closeDetail() }

        val manHuaRootBean = themeModel.manHuaRootBean
        if (manHuaRootBean != null) {
            try {
                // 绑定标签列表（最多显示4个）
                val groupLables = manHuaRootBean.manhuaData!!.groupLableLanguageKey
                val result = ResourceUtil.getStringOrArrayByName(groupLables)
                // Only an array result fills labels; the entries go in order into l, n, m and k.
                // For example, three entries show l, n and m and leave k as it was. Any other
                // result shows no labels.
                if (result is Array<*>) {
                    val temps = result
                    if (temps.isNotEmpty()) {
                        binding?.l?.visibility = View.VISIBLE
                        binding?.l?.text = temps[0].toString()
                        if (temps.size > 1) {
                            binding?.n?.visibility = View.VISIBLE
                            binding?.n?.text = temps[1].toString()
                        }
                        if (temps.size > 2) {
                            binding?.m?.visibility = View.VISIBLE
                            binding?.m?.text = temps[2].toString()
                        }
                        if (temps.size > 3) {
                            binding?.k?.visibility = View.VISIBLE
                            binding?.k?.text = temps[3].toString()
                        }
                    }
                }

                // 绑定热度
                binding?.j?.text = manHuaRootBean.hotData

                // 绑定名称和描述
                val groupName = ResourceUtil.getStringByName(manHuaRootBean.manhuaData!!.groupNameLanguageKey)
                binding?.i?.text = groupName

                val groupDesc = ResourceUtil.getStringByName(manHuaRootBean.manhuaData!!.introductionLanguageKey)
                binding?.h?.text = groupDesc

                // 如果上次阅读过，更新阅读按钮文字
                val sp = PreferenceHelper.getInstance()
                val groupId = manHuaGroupDetailModel.themeEntity?.id
                // 获取上次进入阅读页的位置
                val lastGroupId = sp.getInt("MAN_HUA_GROUP_$groupId", "SP_KEY_LAST_MANHUA_SCANE_POSTION", -1)
                // Any stored position, including 0, switches the button to the number_color_73
                // string; otherwise the layout's text stays.
                if (lastGroupId != -1) {
                    binding?.o?.text = BaseApp.app().getString(R.string.number_color_73)
                }

                binding?.o?.setOnClickListener { v: View? -> onReadClick() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 绑定分组列表
     */
    private fun bindGroupList(groups: List<ChapterEntity?>?) {
        // A null or empty list returns early, leaving any previous adapter and click listener in
        // place.
        if (groups.isNullOrEmpty()) return

        // 漫画分组列表
        adapter = ChapterAdapter(groups)

        val linearLayoutManager = LinearLayoutManager(BaseApp.getActivity(), LinearLayoutManager.VERTICAL, false)
        binding?.g?.layoutManager = linearLayoutManager
        binding?.g?.adapter = adapter
        // Added once: the list is rebound on every resume.
        if (binding?.g?.itemDecorationCount == 0) binding?.g?.addItemDecoration(SpacingItemDecoration(DisplayUtil.dpToPx(10f)))

        // 设置点击监听
        adapter?.setOnItemClickListener(ItemClickListener(groups, this))
    }

    /**
     * 绑定订阅按钮状态
     * 根据 ManHuaUnlockManager 检查是否已订阅，改变按钮样式
     */
    private fun bindSubscribeButton() {
        // A one-element array carries the subscription state read at bind time into the click
        // listener. Each call builds a new array and a new listener, so taps see the state from
        // the latest bind.
        val subResult = arrayOfNulls<Boolean>(1)
        subResult[0] = ManHuaUnlockManager.getInstance()?.isGroupSubscribed(
            manHuaGroupDetailModel.themeEntity?.id
        )

        // A null manager or null result counts as not subscribed.
        if (subResult[0] == true) {
            // 已订阅
            binding?.p?.setBackgroundResource(R.drawable.zx1801858189)
            binding?.p?.text = BaseApp.app().getString(R.string.number_color_39)
        } else {
            // 未订阅
            binding?.p?.setBackgroundResource(R.drawable.zx1556305353)
            binding?.p?.text = BaseApp.app().getString(R.string.number_color_38)
        }

        binding?.p?.setOnClickListener { v: View -> onSubscribeClick(subResult, v) }
    }

    /**
     * 加载分组数据
     * 从 ManHuaUnlockManager 获取主题下的分组列表
     */
    private fun loadGroupData() {
        if (!isActive || manHuaGroupDetailModel == null) return

        // Runs the delayed step from onResume: the list, then the subscribe button, then the
        // current group.
        val groups = ManHuaUnlockManager.getInstance()?.buildMaterialGroups(manHuaGroupDetailModel.themeEntity?.id)
        bindGroupList(groups)
        bindSubscribeButton()

        // 获取上次选中的分组
        val sp = PreferenceHelper.getInstance()
        lastPosition = sp.getInt("MAN_HUA_GROUP_" + manHuaGroupDetailModel.themeEntity?.id, "SP_KEY_LAST_ENTER_MANHUA_GROUP", -1)

        // 获取当前选中的分组
        if (lastPosition == -1) {
            currentGroup = ManHuaUnlockManager.getInstance()?.getGroupAt(manHuaGroupDetailModel.themeEntity?.id, 0)
        } else {
            currentGroup = ManHuaUnlockManager.getInstance()?.getGroupAt(manHuaGroupDetailModel.themeEntity?.id, lastPosition)
        }
    }

    /**
     * 点击订阅按钮
     * 已订阅时弹出取消订阅对话框，否则直接订阅
     */
    private fun onSubscribeClick(subResult: Array<Boolean?>, v: View) {
        // Rapid repeat taps are ignored, so the dialog or the subscription change happens only
        // once per burst.
        if (ClickDebouncer.isFastClick()) {
            return
        }

        // 如果已订阅，显示取消订阅对话框
        if (subResult[0] == true) {
            // Requires the current activity to be a HomeActivity for the cast.
            val unsubscribeDiaog = UnsubscribeDialog(BaseApp.getActivity() as HomeActivity, null)
            // Runs only when the dialog reports its action. Removing the subscription and then
            // rebinding flips the button back to the unsubscribed style.
            unsubscribeDiaog.setUnlockCallback { bSubResult: Boolean? ->
                // 移除订阅
                ManHuaUnlockManager.getInstance()?.removeSubscribedGroup(
                    manHuaGroupDetailModel.themeEntity?.id
                )
                // 更新订阅按钮UI
                bindSubscribeButton()

                val themeModel = manHuaGroupDetailModel.themeEntity
                ThreadUtils.logEventWithLabel("themeView", "subscribeNo", "theme_" + themeModel?.id)
            }
            unsubscribeDiaog.show()
        } else {
            // 如果未订阅，直接添加订阅
            val themeModel = manHuaGroupDetailModel.themeEntity
            ThreadUtils.logEventWithLabel("themeView", "Subscribe", "theme_" + themeModel?.id)
            ManHuaUnlockManager.getInstance()?.addSubscribedGroup(
                manHuaGroupDetailModel.themeEntity?.id
            )
            // Rebinding after adding the subscription sets the subscribed style and a new
            // listener.
            bindSubscribeButton()
        }
    }

    /**
     * 点击阅读按钮
     * 跳转到漫画阅读页面，进入当前分组
     */
    private fun onReadClick() {
        if (ClickDebouncer.isFastClick()) return
        ThreadUtils.logEvent("themeView", "startRead")
        // Opens reading at currentGroup, as chosen by loadGroupData, not at a tapped list item.
        NavigationHelper.navigateToManHuaScan(currentGroup, manHuaGroupDetailModel.themeEntity?.id)
    }

    /**
     * 分组列表项点击监听器
     * 点击分组项时跳转到漫画阅读页面
     */
    private class ItemClickListener(private val groups: List<ChapterEntity?>, private val fragment: ManHuaGroupDetailPage) :
        ChapterAdapter.OnItemClickListener {
        /**
         * The nested class reaches the page's private lastPosition and model through the fragment
         * reference.
         */
        override fun onItemClick(position: Int) {
            // An index at or past the list size is ignored.
            if (groups.isEmpty() || groups.size <= position) return

            // 如果上次不是同一分组，清空上次记录
            if (fragment.lastPosition != -1 && fragment.lastPosition != position) {
                PreferenceHelper.getInstance().putInt(
                    "MAN_HUA_GROUP_" + fragment.manHuaGroupDetailModel.themeEntity?.id,
                    "SP_KEY_LAST_MANHUA_SCANE_OFFSET",
                    0
                )
                PreferenceHelper.getInstance().putInt(
                    "MAN_HUA_GROUP_" + fragment.manHuaGroupDetailModel.themeEntity?.id,
                    "SP_KEY_LAST_MANHUA_SCANE_POSTION",
                    0
                )
            }

            // Opens the tapped group; lastPosition is not changed here, since loadGroupData
            // reloads it from the preferences on the next resume.
            NavigationHelper.navigateToManHuaScan(
                groups[position],
                    fragment.manHuaGroupDetailModel.themeEntity?.id
            )
        }
    }
}

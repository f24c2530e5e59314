/*
 * Runs a screen where a user composes a consultation from five text fields, images, one video,
 * audio clips, a location and several bottom-dialog pickers fed by server requests. Each picker
 * keeps a tentative choice that becomes the committed value only when its confirm button is
 * pressed, and a new province, city or street clears every level below it. The commit button is
 * enabled once all five text fields are filled and a classification id is set. Submitting passes a
 * sensitive-word check, runs MediaUtils' transform task on pending attachments, and uploads them
 * one at a time with a retry prompt. It then sends the consultation and opens the completion
 * screen.
 */
package com.drabetro.cloud.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baotounews.api.m.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.entity.node.BaseNode
import com.drabetro.cloud.adapters.DepartmentSelectionAdapter
import com.drabetro.cloud.adapters.GalleryAdapter
import com.drabetro.cloud.adapters.NodeTreeAdapter
import com.drabetro.cloud.adapters.ProvinceCityStreetAdapter
import com.drabetro.cloud.adapters.QuestionAreaAdapter
import com.drabetro.cloud.adapters.QuestionTypeAdapter
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.AppConfig
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity
import com.drabetro.cloud.broken.activities.NewsBrokeMapActivity
import com.drabetro.cloud.broken.entities.BrokeDataInfoEntity
import com.drabetro.cloud.broken.entities.BrokeImageDataEntity
import com.drabetro.cloud.broken.entities.BrokeMediaIndex
import com.drabetro.cloud.consult.activity.ConsultCompleteActivity
import com.drabetro.cloud.consult.entity.ConsultAreaEntity
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaListEntity
import com.drabetro.cloud.consult.entity.POAConsultAreaListEntity
import com.drabetro.cloud.consult.utils.ConsultDialogHelper
import com.drabetro.cloud.entities.AudioEntity
import com.drabetro.cloud.entities.ChildEntity
import com.drabetro.cloud.entities.Children
import com.drabetro.cloud.entities.ChildrenX
import com.drabetro.cloud.entities.ConsultStartDataEntity
import com.drabetro.cloud.entities.DepartmentCategoryEntity
import com.drabetro.cloud.entities.DepartmentSelection
import com.drabetro.cloud.entities.DepartmentSelectionEntity
import com.drabetro.cloud.entities.FileEntity
import com.drabetro.cloud.entities.GrandChildEntity
import com.drabetro.cloud.entities.GroupInfoEntity
import com.drabetro.cloud.entities.Hot
import com.drabetro.cloud.entities.ItemNodeEntity
import com.drabetro.cloud.entities.Lists
import com.drabetro.cloud.entities.ParentEntity
import com.drabetro.cloud.entities.ReplySensitive
import com.drabetro.cloud.entities.UploadFileEntity
import com.drabetro.cloud.entities.VerificationCodeEntity
import com.drabetro.cloud.entities.VideoEntity
import com.drabetro.cloud.helper.KeyBoardHelper
import com.drabetro.cloud.helper.TypefaceHelper
import com.drabetro.cloud.helper.UploadPermissionHelper
import com.drabetro.cloud.helper.CommonHelper
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.utils.ScreenHelper
import com.drabetro.cloud.views.BottomInDialog
import com.drabetro.cloud.views.PictureVerificationDialog
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber
import com.drabetro.ctmediacloud.base.UploadSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.AppUtil
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.FileUtlis
import com.cmstopcloud.librarys.utils.LocationUtils
import com.cmstopcloud.librarys.utils.MediaUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView
import com.tencent.map.geolocation.TencentLocation

import de.greenrobot.event.EventBus

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.aty_consult3_edit.*

import media.upload.file.task.FileUploadTask

import net.lucode.hackware.magicindicator.buildins.UIUtil

import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent

/**
 * @Description :咨询编辑页面
 */
class Consult3EditAty : BaseActivity(), LocationUtils.LocationChangedListener {
    /**
     * Upload progress dialog with its bar and label. showFileUploadDialog builds it on first use
     * and reuses it on later attempts. Until then pb_upload and tv_upload stay null, which is why
     * every access to them is null-safe.
     */
    private var uploadDialog: Dialog? = null
    private var tv_upload: TextView? = null
    private var pb_upload: ProgressBar? = null
    /**
     * General progress dialog, shown while an area list loads and while an SMS code is being
     * requested.
     */
    private var mDialog: Dialog? = null
    /**
     * Attachment state read by startCommit and isCurrentAttachment. Only entry 0 of mVideoList is
     * played or thumbnailed. mAudioList grows by one per recording. mImageList holds file paths
     * mirrored into mGalleryAdapter.
     */
    private var mVideoList = ArrayList<VideoEntity>()
    private var mAudioList = ArrayList<AudioEntity>()
    private var mImageList = ArrayList<String>()
    /**
     * Passed to UploadPermissionHelper for both image and video picking.
     */
    private var mMediaList = ArrayList<BrokeMediaIndex>()
    private var mGalleryAdapter = GalleryAdapter()
    /**
     * Both flags are sent inverted: sendConsult gets 1 for a non-anonymous post and 1 for a hidden
     * location, 0 otherwise.
     */
    private var isAnonymous = false
    private var isShowLocation = true
    /**
     * Request codes: 108 for the map picker and 10000 for the location permission. The other
     * result codes (101 to 104) and permission code 100 appear as literals below.
     */
    private val REQUEST_MAP_CODE = 108
    private val LOCATION = 10000
    /**
     * Filled by setLocationView or by the map result. Only address is passed to sendConsult;
     * longitude and latitude are only stored here.
     */
    private var longitude: String? = ""
    private var latitude: String? = ""
    private var address: String? = ""
    /**
     * Filled by fetchQuestionArea and fetchQuestionType, and used as a cache. onClick fetches only
     * when a list is empty; otherwise it reopens the dialog with the previous selection flags
     * intact.
     */
    private var mQuestionAreaList = ArrayList<ConsultQuestionAreaEntity>()
    private var mQuestionTypeList = ArrayList<ConsultQuestionAreaEntity>()
    /**
     * Top-level ParentEntity nodes of the department tree. setDepartmentCategoryData appends to
     * this list, and onClick refetches only while it is empty.
     */
    private var mDepartmentList = ArrayList<BaseNode>()
    /**
     * One list per address level, each replaced wholesale by fetchArea. Only the province list is
     * reused on the next open. City and street are always refetched under the committed parent id.
     */
    private var mProvinceList = ArrayList<ConsultAreaEntity>()
    private var mCityList = ArrayList<ConsultAreaEntity>()
    private var mStreetList = ArrayList<ConsultAreaEntity>()
    /**
     * Flattened rows for the category dialog: header rows, one row holding the hot departments as
     * nested items, and plain department rows. Every successful fetchCategory rebuilds it.
     */
    private var mDepartSelectionList = ArrayList<DepartmentSelection>()
    /**
     * Length of the SMS-code countdown, in one-second ticks.
     */
    private val mTime = 60
    /**
     * Owns the text-change streams, the search debounce and the countdown. onDestroy unsubscribes
     * it, so none of them touch views after the activity is gone.
     */
    private var mCompositeSubscription = CompositeSubscription()
    /**
     * Passed as "startData" to the completion page. Only fetchProvinceCity replaces this default
     * instance.
     */
    private var mConsultStartDataEntity = ConsultStartDataEntity()
    /**
     * Committed selections, where zero means nothing chosen. mClassificationId gates isCanCommit.
     * The city and street pickers refuse to open while mProvinceId or mCityId is zero.
     */
    private var mQuestionTypeId = 0
    private var mCityId = 0
    private var mProvinceId = 0
    private var mStreetId = 0
    private var mDepartmentId = 0
    private var mClassificationId = 0
    private var mUpId = 0//反查地区的参数
    private var mProvince = ""
    private var mCity = ""
    private var mStreet = ""
    private var mTxtDepartmentName = ""
    private var mTxtClassificationName = ""
    /**
     * Each bottom dialog is built once in initView and reused. Reopening one keeps whatever
     * selection flags its list already carries.
     */
    private var mDepartmentSelectionDialog: BottomInDialog? = null
    private var mQuestionAreaDialog: BottomInDialog? = null
    private var mQuestionTypeDialog: BottomInDialog? = null
    private var mDepartmentCategoryDialog: BottomInDialog? = null
    private var mProvinceCityStreetDialog: BottomInDialog? = null
    /**
     * Both initQuestionTypeDialog and initQuestionAreaDialog assign this field. After initView it
     * refers to the question-area list, but each adapter was attached to its own list before the
     * field moved on.
     */
    private var mRvSelectionDialog: RecyclerView? = null
    private var mRvConsult3Dialog: RecyclerView? = null
    private var mQuestionAreaAdapter: QuestionAreaAdapter? = null
    private var mQuestionTypeAdapter: QuestionTypeAdapter? = null
    private var mDepartmentSelectionAdapter: DepartmentSelectionAdapter? = null
    private var mNodeTreeAdapter: NodeTreeAdapter? = null
    private var mProvinceCityStreetAdapter: ProvinceCityStreetAdapter? = null
    /**
     * mArea and mLevel are 1, 2 or 3 for province, city or street. mArea picks the branch in the
     * shared area dialog's tap and confirm handlers. mLevel picks the level requested and the list
     * filled in fetchArea.
     */
    private var mArea = 0
    /**
     * Search text sent by fetchCategory. The search box updates it, and it is cleared whenever the
     * category dialog closes through its own buttons.
     */
    private var mKeyword = ""
    /**
     * Comma-joined ids of the confirmed question areas, forwarded to the completion page as
     * "area_ids".
     */
    private var mQuestionAreaId = ""
    private var mLevel = 1
    /**
     * Records which picker was last opened (0 image, 1 video) and whether its first option, flag
     * 0, was chosen.
     */
    private var mPermType = 0
    private var mVideoPermParm = false
    private var mCameraPermParm = false
    /**
     * Tentative positions in the picker lists. mQuestionTypePos starts at 0, so confirming the
     * type dialog without tapping commits the first entry. The area positions start at -1, which
     * getOrNull turns into no change on confirm.
     */
    private var mQuestionTypePos = 0
    private var mProvincePos = -1
    private var mCityPos = -1
    private var mStreetPos = -1
    private var mCategoryPos = -1
    /**
     * Latest location from LocationUtils. Null makes setLocationView show the not-located text.
     */
    private var tencentLocation: TencentLocation? = null
    /**
     * Tentative choices from the department tree and the category dialog. They become
     * mTxtDepartmentName/mDepartmentId and mTxtClassificationName/mClassificationId only when the
     * matching confirm button is pressed.
     */
    private var mTemporaryDepartmentName = ""
    private var mTemporarySelDepartmentName = ""
    /**
     * Title label inside the shared area dialog. onClick retitles it for each level before the
     * dialog opens.
     */
    private var mTxtProvinceCityStreet: TextView? = null
    private var mTemporaryDepartmentId = 0
    private var mTemporarySelDepartmentId = 0
    /**
     * Despite the name, this holds true when all five text fields are non-empty, as computed by
     * the combineLatest stream. It is one half of isCanCommit.
     */
    private var etIsEmpty = false
    /**
     * Group id from the launching intent. When it is present, the address, department and
     * classification are loaded from the server and locked.
     */
    private var groupid: String = ""
    /**
     * Number of files pending when the upload batch started. It stays fixed for the batch so
     * onLoading can compute overall progress while uploadFiles shrinks.
     */
    private var uploadCount = 0
    /**
     * Upload bookkeeping. uploadFiles is the queue, head first. uploadPaths records each path
     * handed to an upload and loses only its last entry on failure. uploadSuccessFiles holds
     * server results tagged with local path and type. startCommit skips paths found in either of
     * the latter two, so a retry after a partial failure re-sends only what has not gone through.
     */
    private val uploadFiles = ArrayList<UploadFileEntity>()
    private val uploadPaths = ArrayList<String>()
    private val uploadSuccessFiles = ArrayList<FileEntity>()
    private var uploadProgress: Dialog? = null
    /**
     * Created without a looper, so it is bound to the thread building the activity. It starts the
     * upload when MediaUtils' transform task posts message 300, the same value passed in
     * transformImgFile.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                300 -> {
                    upload()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.aty_consult3_edit
    }

    /**
     * Reads the last known location, so a later setLocationView call has a value before any new
     * fix arrives. It also reads the optional group id that afterViewInit checks.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 状态栏白色风格
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true)
        tencentLocation = LocationUtils.getInstance().location
        intent?.getStringExtra("groupid")?.let { groupid = it }
    }

    /**
     * Wires every click to onClick, builds all five bottom dialogs and starts the text-validation
     * stream. The permission request runs before the location listener is registered. When
     * permission is already granted, LocationUtils starts locating at once.
     */
    override fun initView() {
        mDialog = DialogUtils.getInstance(this).createProgressDialog(null)
        uploadProgress = DialogUtils.getInstance(this).createProgressDialog(null)
        iv_back?.setOnClickListener(this)
        rl_public?.setOnClickListener(this)
        txt_commit?.setOnClickListener(this)
        iv_anonymous?.setOnClickListener(this)
        iv_photo?.setOnClickListener(this)
        iv_video?.setOnClickListener(this)
        iv_play?.setOnClickListener(this)
        iv_delete?.setOnClickListener(this)
        iv_audio?.setOnClickListener(this)
        ll_consult3_location_layout?.setOnClickListener(this)
        requestLocationPermission()
        LocationUtils.getInstance().setOnLocationChangedListener(this)
        txt_area_name?.setOnClickListener(this)
        iv_arrow_area?.setOnClickListener(this)
        txt_question_type?.setOnClickListener(this)
        iv_arrow_types?.setOnClickListener(this)
        txt_department_name?.setOnClickListener(this)
        iv_arrow_department?.setOnClickListener(this)
        txt_province_name?.setOnClickListener(this)
        iv_arrow_province?.setOnClickListener(this)
        txt_city_name?.setOnClickListener(this)
        iv_arrow_city?.setOnClickListener(this)
        txt_street_name?.setOnClickListener(this)
        iv_arrow_street?.setOnClickListener(this)
        txt_classification?.setOnClickListener(this)
        txt_classification_name?.setOnClickListener(this)
        txt_get_authentication_code?.setOnClickListener(this)
        // Deleting the shown recording drops every entry in mAudioList, not only the displayed
        // one.
        consult_audio_view?.setOnDeleteAudioClickListener {
            mAudioList.clear()
            consult_audio_view?.visibility = View.GONE
        }
        rv_photo?.layoutManager = GridLayoutManager(this, 3)
        rv_photo?.adapter = mGalleryAdapter
        mGalleryAdapter.addChildClickViewIds(R.id.iv_delete)
        mGalleryAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_delete) {
                mGalleryAdapter.notifyItemRemoved(position)
                mImageList.removeAt(position)
                mGalleryAdapter.data.removeAt(position)
            }
        }
        // Sizes the video preview to the screen width less 30dp, at 16:9. For example, a 1080px
        // screen at density 3 gives 1080 - 90 = 990 wide and 990 * 9 / 16 = 556 high after integer
        // division.
        val layoutParams = rl_video.layoutParams
        layoutParams.width = UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 30.0)
        layoutParams.height = (UIUtil.getScreenWidth(this) - UIUtil.dip2px(this, 30.0)) * 9 / 16
        // Order matters here only for mRvSelectionDialog, which the second call leaves pointing at
        // the question-area list.
        initQuestionTypeDialog()
        initQuestionAreaDialog()
        initProvinceCityStreetDialog()
        initBottomInDialog()
        initCategoryDialog()
        // Each field gets its own after-text-change stream, and initDoubleObserver combines all
        // five.
        val edit_title = RxTextView.afterTextChangeEvents(et_title)
        val edit_content = RxTextView.afterTextChangeEvents(et_content)
        val edit_name = RxTextView.afterTextChangeEvents(et_name)
        val edit_phone = RxTextView.afterTextChangeEvents(et_phone_number)
        val edit_code = RxTextView.afterTextChangeEvents(et_code)
        initDoubleObserver(edit_title, edit_content, edit_name, edit_phone, edit_code)
    }

    /**
     * Uses combineLatest, so nothing is emitted until each of the five streams has produced an
     * event. After that, any change recomputes whether all five texts are non-empty and refreshes
     * the commit button.
     */
    private fun initDoubleObserver(edit_title: Observable<TextViewAfterTextChangeEvent>,
        edit_content: Observable<TextViewAfterTextChangeEvent>,
        edit_name: Observable<TextViewAfterTextChangeEvent>,
        edit_phone: Observable<TextViewAfterTextChangeEvent>,
        edit_code: Observable<TextViewAfterTextChangeEvent>) {
        val subscribe = Observable.combineLatest(edit_title, edit_content, edit_name, edit_phone, edit_code)
        { onTextChangeEventMain, onTextChangeEventContent, onTextChangeEventName, onTextChangeEventPhoneNumber, onTextChangeEventCode ->
            !StringUtils.isEmpty(onTextChangeEventMain.editable().toString())
                    && !StringUtils.isEmpty(onTextChangeEventContent.editable().toString())
                    && !StringUtils.isEmpty(onTextChangeEventName.editable().toString())
                    && !StringUtils.isEmpty(onTextChangeEventPhoneNumber.editable().toString())
                    && !StringUtils.isEmpty(onTextChangeEventCode.editable().toString())
        }.subscribe(object : Observer<Boolean> {
            // The title font depends only on the title's own text, switching between two bundled
            // fonts as it becomes empty or non-empty. isNotEmpty covers all five fields.
            override fun onNext(isNotEmpty: Boolean) {
                if (et_title.text.isNotEmpty()) {
                    et_title?.typeface = TypefaceHelper.get(this@Consult3EditAty, "fonts/FZZYSK.TTF")
                } else {
                    et_title?.typeface = TypefaceHelper.get(this@Consult3EditAty, "fonts/FZBIAOYSJW.TTF")
                }
                etIsEmpty = isNotEmpty
                setCommitView()
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable?) {

            }

        })
        mCompositeSubscription.add(subscribe)
    }

    /**
     * Question types load on every entry path. With a group id, the group's info fills and locks
     * address, department and classification, and the tree and category lists are not fetched.
     * Without one, both lists are loaded up front.
     */
    override fun afterViewInit() {
        fetchQuestionType()
        if (!StringUtils.isEmpty(groupid)) {
            fetchInfoByGroupId()
        } else {
            fetchDepartmentCategory()
            fetchCategory()
        }
    }

    /**
     * 清空市
     */
    private fun resetCityName() {
        // Zero id, empty name and position -1 are the unselected state the rest of the class tests
        // for. The label goes back to the grey placeholder.
        mCityId = 0
        mCity = ""
        mCityPos = -1
        txt_city_name?.text = "请选择"
        txt_city_name?.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
    }

    /**
     * 清空区
     */
    private fun resetStreetName() {
        // Same unselected state for the street level. A street fetch afterwards marks nothing as
        // selected.
        mStreetId = 0
        mStreet = ""
        mStreetPos = -1
        txt_street_name?.text = "请选择"
        txt_street_name?.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
    }

    /**
     * 清空部门
     */
    private fun resetDepartmentName() {
        // Clears both the committed and the tentative department. The tree dialog's confirm needs
        // a non-empty tentative name, so confirming without a new tap commits nothing.
        mDepartmentId = 0
        if (!mTxtDepartmentName.isNullOrEmpty()) {
            mTxtDepartmentName = ""
        }
        mTemporaryDepartmentId = 0
        mTemporaryDepartmentName = ""
        txt_department_name?.text = "请选择"
        txt_department_name?.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
    }

    /**
     * 清空分类
     */
    private fun resetClassificationName() {
        // Also clears the tentative classification. A later fetchCategory then restores no
        // selection flag, because it restores only when mTemporarySelDepartmentId is non-zero.
        mClassificationId = 0
        mTxtClassificationName = ""
        mTemporarySelDepartmentId = 0
        mTemporarySelDepartmentName = ""
        mCategoryPos = -1
        txt_classification_name?.text = "请选择"
        txt_classification_name?.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
    }

    /**
     * 加载省、市与内容
     */
    private fun setInfo() {
        // Shows the group's values, then disables each label and hides its arrow so none of the
        // five pickers can be opened. It is only called after fetchInfoByGroupId fills the fields.
        txt_province_name?.text = mProvince
        txt_province_name?.isEnabled = false
        iv_arrow_province?.visibility = View.GONE
        txt_province_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
        txt_city_name?.text = mCity
        txt_city_name?.isEnabled = false
        iv_arrow_city?.visibility = View.GONE
        txt_city_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))

        txt_street_name?.text = mStreet
        txt_street_name?.isEnabled = false
        iv_arrow_street?.visibility = View.GONE
        txt_street_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))

        txt_department_name?.text = mTxtDepartmentName
        txt_department_name?.isEnabled = false
        iv_arrow_department?.visibility = View.GONE
        txt_department_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))

        txt_classification_name?.text = mTxtClassificationName
        txt_classification_name?.isEnabled = false
        iv_arrow_classification?.visibility = View.GONE
        txt_classification_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
    }

    /**
     * Enables or disables commit per isCanCommit, switching between the solid and the translucent
     * variant of the same blue. It runs after every picker confirm and every text change.
     */
    private fun setCommitView() {
        if (isCanCommit()) {
            txt_commit?.isEnabled = true
            txt_commit?.delegate?.backgroundColor = ContextCompat.getColor(this, R.color.color_3477C6)
        } else {
            txt_commit?.isEnabled = false
            txt_commit?.delegate?.backgroundColor = ContextCompat.getColor(this, R.color.color_4D3477C6)
        }
    }

    /**
     * Single-choice picker. Tapping a row leaves only that row selected and remembers its
     * position. Confirm copies the entry at that position into mQuestionTypeId and the label.
     * Cancel keeps the previously committed type, and tapping outside does not close the dialog.
     */
    private fun initQuestionTypeDialog() {
        val dialogViews: View = View.inflate(this, R.layout.consult3_selection_layout, null)
        mRvSelectionDialog = dialogViews.findViewById(R.id.rv_selection_dialog)
        dialogViews.findViewById<RoundTextView>(R.id.txt_cancel).setOnClickListener {
            dismissDialog(mQuestionTypeDialog)
        }
        dialogViews.findViewById<RoundTextView>(R.id.txt_confirm).setOnClickListener {
            // getOrNull covers an empty list: with no types loaded, confirm commits nothing and
            // only closes the dialog.
            val dateEntity = mQuestionTypeList.getOrNull(mQuestionTypePos)
            dateEntity?.let {
                mQuestionTypeId = dateEntity.typeid
                txt_question_type?.text = dateEntity.name
                txt_question_type?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            }
            dismissDialog(mQuestionTypeDialog)
            setCommitView()
        }
        mQuestionTypeAdapter = QuestionTypeAdapter()
        mRvSelectionDialog?.layoutManager = LinearLayoutManager(this)
        mRvSelectionDialog?.adapter = mQuestionTypeAdapter
        mQuestionTypeAdapter?.setOnItemClickListener { adapter, view, position ->
            val list = (adapter as QuestionTypeAdapter).data
            val size = list.size
            for (i in 0 until size) {
                list[i].isSelected = (i == position)
            }
            mQuestionTypePos = position
            adapter.notifyDataSetChanged()

        }
        mQuestionTypeDialog = BottomInDialog(this, dialogViews)
        mQuestionTypeDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Multi-choice picker over mQuestionAreaList. Taps toggle flags on the shared entities, and
     * confirm gathers the selected ones in list order.
     */
    private fun initQuestionAreaDialog() {
        val dialogViews: View = View.inflate(this, R.layout.consult3_selection_layout, null)
        mRvSelectionDialog = dialogViews.findViewById(R.id.rv_selection_dialog)
        dialogViews.findViewById<RoundTextView>(R.id.txt_cancel).setOnClickListener {
            dismissDialog(mQuestionAreaDialog)
        }
        dialogViews.findViewById<RoundTextView>(R.id.txt_confirm).setOnClickListener {
            // Builds names and ids with a trailing comma after each, then strips the last one. For
            // example, areas named A and B with ids 3 and 7 give the label "A,B" and
            // mQuestionAreaId "3,7". With nothing selected, the label reverts to the placeholder
            // and mQuestionAreaId stays empty.
            val sName = StringBuilder()
            val sId = StringBuilder()
            val size = mQuestionAreaList.size
            for (i in 0 until size) {
                if (mQuestionAreaList[i].isSelected) {
                    sName.append(mQuestionAreaList[i].name)
                    sName.append(",")
                    sId.append(mQuestionAreaList[i].areaid)
                    sId.append(",")
                }
            }
            var strName = sName.toString()
            val strId = sId.toString()
            mQuestionAreaId = ""
            if (!StringUtils.isEmpty(sName.toString())) {
                if (strName.endsWith(",")) {
                    strName = strName.substring(0, strName.length - 1)
                }
                txt_area_name?.text = strName
                txt_area_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            } else {
                txt_area_name?.text = "请选择"
                txt_area_name?.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            }
            if (!StringUtils.isEmpty(strId)) {
                var strMaId = strId
                if (strId.endsWith(",")) {
                    strMaId = strId.substring(0, strId.length - 1)
                }
                mQuestionAreaId = strMaId
            }
            dismissDialog(mQuestionAreaDialog)
            setCommitView()
        }
        mQuestionAreaAdapter = QuestionAreaAdapter()
        mRvSelectionDialog?.layoutManager = LinearLayoutManager(this)
        mRvSelectionDialog?.adapter = mQuestionAreaAdapter
        // The adapter entries and mQuestionAreaList are filled from the same fetched list.
        // Toggling here is therefore what confirm reads.
        mQuestionAreaAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ConsultQuestionAreaEntity
            val isSelect = item.isSelected
            item.isSelected = !isSelect
            adapter.notifyDataSetChanged()
        }
        mQuestionAreaDialog = BottomInDialog(this, dialogViews)
        mQuestionAreaDialog?.setCanceledOnTouchOutside(false)
    }


    /**
     * One dialog serves all three address levels. mArea, set by onClick before opening, decides
     * which list a tap or confirm applies to.
     */
    private fun initProvinceCityStreetDialog() {
        val dialogViews: View = View.inflate(this, R.layout.province_city_street_layout, null)
        val mRecyclerView = dialogViews.findViewById<RecyclerView>(R.id.rv_province_city_street)
        dialogViews.findViewById<RoundTextView>(R.id.txt_cancel).setOnClickListener {
            dismissDialog(mProvinceCityStreetDialog)
        }
        dialogViews.findViewById<RoundTextView>(R.id.txt_confirm).setOnClickListener {
            // Confirm acts only when the chosen id differs from the committed one, so
            // re-confirming the same entry keeps the lower levels. A new province clears city,
            // street, department and classification. A new city clears street, department and
            // classification. A new street clears department and classification.
            when (mArea) {
                1 -> {
                    val entity = mProvinceList.getOrNull(mProvincePos)
                    entity?.let {
                        if (mProvinceId != entity.current_id) {
                            mProvince = entity.name
                            mProvinceId = entity.current_id
                            resetCityName()
                            resetStreetName()
                            resetDepartmentName()
                            resetClassificationName()
                            txt_province_name?.text = mProvince
                            txt_province_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                        }
                    }
                }
                2 -> {
                    val entity = mCityList.getOrNull(mCityPos)
                    entity?.let {
                        if (mCityId != entity.current_id) {
                            mCity = entity.name
                            mCityId = entity.current_id
                            resetStreetName()
                            resetDepartmentName()
                            resetClassificationName()
                            txt_city_name?.text = mCity
                            txt_city_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                        }
                    }
                }
                3 -> {
                    val entity = mStreetList.getOrNull(mStreetPos)
                    entity?.let {
                        if (mStreetId != entity.current_id) {
                            mStreet = entity.name
                            mStreetId = entity.current_id
                            resetDepartmentName()
                            resetClassificationName()
                            txt_street_name?.text = mStreet
                            txt_street_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                        }
                    }
                }
            }
            dismissDialog(mProvinceCityStreetDialog)
            setCommitView()
        }
        mTxtProvinceCityStreet = dialogViews.findViewById(R.id.txt_province_city_street)
        mProvinceCityStreetAdapter = ProvinceCityStreetAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mProvinceCityStreetAdapter
        // Marks the tapped row by index in both the level's backing list and the adapter data.
        // This relies on the adapter showing that same level's list.
        mProvinceCityStreetAdapter?.setOnItemClickListener { adapter, view, position ->
            when (mArea) {
                1 -> {
                    val size = mProvinceList.size
                    for (i in 0 until size) {
                        mProvinceList[i].isSelected = (position == i)
                        (adapter.data[i] as ConsultAreaEntity).isSelected = (position == i)
                    }
                    mProvincePos = position
                }
                2 -> {
                    val size = mCityList.size
                    for (i in 0 until size) {
                        mCityList[i].isSelected = (position == i)
                        (adapter.data[i] as ConsultAreaEntity).isSelected = (position == i)
                    }
                    mCityPos = position
                }
                3 -> {
                    val size = mStreetList.size
                    for (i in 0 until size) {
                        mStreetList[i].isSelected = (position == i)
                        (adapter.data[i] as ConsultAreaEntity).isSelected = (position == i)
                    }
                    mStreetPos = position
                }
            }
            adapter.notifyDataSetChanged()

        }
        mProvinceCityStreetDialog = BottomInDialog(this, dialogViews)
        mProvinceCityStreetDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Department tree picker. Tapping a parent, child or grandchild name makes it the tentative
     * department. Confirm commits it, and resets the classification, only when a name was tapped
     * since the last reset.
     */
    private fun initBottomInDialog() {
        val dialogViews: View = View.inflate(this, R.layout.consult3_dialog_layout, null)
        mRvConsult3Dialog = dialogViews.findViewById(R.id.rv_consult3_dialog)
        dialogViews.findViewById<RoundTextView>(R.id.txt_cancel).setOnClickListener {
            dismissDialog(mDepartmentCategoryDialog)
        }
        dialogViews.findViewById<RoundTextView>(R.id.txt_confirm).setOnClickListener {
            if (!StringUtils.isEmpty(mTemporaryDepartmentName)) {
                mTxtDepartmentName = mTemporaryDepartmentName
                txt_department_name.text = mTxtDepartmentName
                txt_department_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mDepartmentId = mTemporaryDepartmentId
                resetClassificationName()
            }
            dismissDialog(mDepartmentCategoryDialog)
            setCommitView()
        }
        mNodeTreeAdapter = NodeTreeAdapter()
        mRvConsult3Dialog?.layoutManager = LinearLayoutManager(this)
        mRvConsult3Dialog?.adapter = mNodeTreeAdapter
        mNodeTreeAdapter?.addChildClickViewIds(R.id.txt_parent_name, R.id.txt_child1_name, R.id.txt_child2_name)
        mDepartmentCategoryDialog = BottomInDialog(this, dialogViews)
        mDepartmentCategoryDialog?.setCanceledOnTouchOutside(false)
        // Each branch walks every ParentEntity in the adapter data and its nested children. The
        // flag is true only at the tapped node's level where the id matches, and false everywhere
        // else. Ids are compared only within the same depth, so equal ids on different levels do
        // not both light up.
        mNodeTreeAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.txt_parent_name -> {
                    val baseNode: ParentEntity = adapter.data[position] as ParentEntity
                    mTemporaryDepartmentName = baseNode.name
                    mTemporaryDepartmentId = baseNode.id
                    val itemCount = adapter.data.size
                    for (i in 0 until itemCount) {
                        val item = adapter.data[i]
                        if (item is ParentEntity) {
                            item.isSelected = (mTemporaryDepartmentId == item.id)
                            val subNode = item.childNode
                            if (subNode != null && subNode.size > 0) {
                                for (j in subNode) {
                                    if (j is ChildEntity) {
                                        j.isSelected = (false)
                                        val subNodes = j.childNode
                                        if (subNodes != null && subNodes.size > 0) {
                                            for (k in subNodes) {
                                                if (k is GrandChildEntity) {
                                                    k.isSelected = (false)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                R.id.txt_child1_name -> {
                    val baseNode: ChildEntity = adapter.data[position] as ChildEntity
                    mTemporaryDepartmentName = baseNode.name
                    mTemporaryDepartmentId = baseNode.id
                    val itemCount = adapter.data.size
                    for (i in 0 until itemCount) {
                        val item = adapter.data[i]
                        if (item is ParentEntity) {
                            item.isSelected = (false)
                            val subNode = item.childNode
                            if (subNode != null && subNode.size > 0) {
                                for (j in subNode) {
                                    if (j is ChildEntity) {
                                        j.isSelected = (mTemporaryDepartmentId == j.id)
                                        val subNodes = j.childNode
                                        if (subNodes != null && subNodes.size > 0) {
                                            for (k in subNodes) {
                                                if (k is GrandChildEntity) {
                                                    k.isSelected = (false)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                R.id.txt_child2_name -> {
                    val baseNode: GrandChildEntity = adapter.data[position] as GrandChildEntity
                    mTemporaryDepartmentName = baseNode.name
                    mTemporaryDepartmentId = baseNode.id
                    val itemCount = adapter.data.size
                    for (i in 0 until itemCount) {
                        val item = adapter.data[i]
                        if (item is ParentEntity) {
                            item.isSelected = (false)
                            val subNode = item.childNode
                            if (subNode != null && subNode.size > 0) {
                                for (j in subNode) {
                                    if (j is ChildEntity) {
                                        j.isSelected = (false)
                                        val subNodes = j.childNode
                                        if (subNodes != null && subNodes.size > 0) {
                                            for (k in subNodes) {
                                                if (k is GrandChildEntity) {
                                                    k.isSelected = (mTemporaryDepartmentId == k.id)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged()

        }
    }

    /**
     * Searchable classification picker. Close, cancel and confirm all clear the keyword and the
     * search box. Clearing the box fires the debounced watcher, which refetches the unfiltered
     * list. This dialog, unlike the others, also closes on an outside tap, and that path keeps the
     * keyword.
     */
    private fun initCategoryDialog() {
        val dialogViews: View = View.inflate(this, R.layout.category_layout, null)
        val noDataView: View = View.inflate(this, R.layout.department_search_no_data_layout, null)
        val mClose = dialogViews.findViewById<RelativeLayout>(R.id.rl_Rll)
        val mRecyclerView = dialogViews.findViewById<RecyclerView>(R.id.rv_list)
        val search_department_name = dialogViews.findViewById<EditText>(R.id.et_department_name)
        val searchImg = dialogViews.findViewById<RoundLinearLayout>(R.id.rll_)
        mClose.setOnClickListener {
            dismissDialog(mDepartmentSelectionDialog)
            mKeyword = ""
            search_department_name?.setText("")
        }
        searchImg.setOnClickListener { }
        dialogViews.findViewById<RoundTextView>(R.id.txt_cancel).setOnClickListener {
            dismissDialog(mDepartmentSelectionDialog)
            mKeyword = ""
            search_department_name?.setText("")
        }
        dialogViews.findViewById<RoundTextView>(R.id.txt_confirm).setOnClickListener {
            // Copies the tentative choice even when it is zero. Confirming with nothing picked
            // therefore clears any committed classification and disables commit.
            mTxtClassificationName = mTemporarySelDepartmentName
            mClassificationId = mTemporarySelDepartmentId
            txt_classification_name?.text = if (mClassificationId != 0) mTxtClassificationName else "请选择"
            txt_classification_name?.setTextColor(if (mClassificationId != 0) ContextCompat.getColor(this, R.color.color_000000) else ContextCompat.getColor(this, R.color.color_999999))
            dismissDialog(mDepartmentSelectionDialog)
            mKeyword = ""
            search_department_name?.setText("")
            setCommitView()
        }
        // The search key fetches at once and hides the keyboard. Returning true consumes every
        // editor action, not only search.
        search_department_name.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    mKeyword = search_department_name.text.toString()
                    fetchCategory()
                    KeyBoardHelper.forceCloseKeyBoard(this)
                }
            }
            true
        }
        // The debounce turns a burst of typing into one request, 200ms after the last change, on
        // the main thread.
        val editAfterTextChangeEvents: Subscription = RxTextView.afterTextChangeEvents(search_department_name)
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { onTextChangeEvent ->
                    mKeyword = onTextChangeEvent.editable().toString()
                    fetchCategory()
                }
        mCompositeSubscription.add(editAfterTextChangeEvents)
        mDepartmentSelectionAdapter = DepartmentSelectionAdapter()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mDepartmentSelectionAdapter
        mDepartmentSelectionAdapter?.setEmptyView(noDataView)
        // Type 1 clears every row's flag and leaves nested items as they are. Any other type
        // clears every nested item and marks the row whose cid equals the clicked one. Either way,
        // the clicked name and cid become the tentative classification.
        mDepartmentSelectionAdapter?.setOnDepartmentClickListener(object : DepartmentSelectionAdapter.OnDepartmentClickListener {
            override fun onDepartmentClick(name: String, cid: Int, type: Int) {
                if (type == 1) {
                    for (selection in mDepartSelectionList) {
                        selection.isSelected = false
                    }
                } else {
                    for (selection in mDepartSelectionList) {
                        val items = selection.items
                        if (items != null && items.isNotEmpty()) {
                            for (item in items) {
                                item.isSelected = false
                            }
                        }
                        selection.isSelected = cid == selection.cid
                    }
                }
                mTemporarySelDepartmentName = name
                mTemporarySelDepartmentId = cid
                mDepartmentSelectionAdapter?.notifyDataSetChanged()
            }
        })
        mDepartmentSelectionDialog = BottomInDialog(this, dialogViews)
        mDepartmentSelectionDialog?.setCanceledOnTouchOutside(true)
    }

    /**
     * 获取地区列表
     */
    private fun fetchArea() {
        // Requests level mLevel under parent mUpId and replaces that level's list. It marks the
        // entry matching the committed id so the dialog reopens on the current choice, then shows
        // the shared dialog. The progress dialog closes on success and on failure, and a null
        // response or list leaves the picker closed.
        mDialog?.show()
        CTMediaCloudRequest.getInstance().requestConsultAreaList(mUpId, mLevel, POAConsultAreaListEntity::class.java, object : CmsSubscriber<POAConsultAreaListEntity>(this) {
            override fun onSuccess(entity: POAConsultAreaListEntity?) {
                entity?.let {
                    val data = it.lists
                    // The lists value is cast straight to ArrayList so it can replace the typed
                    // field.
                    data?.let { item ->
                        val list = item as ArrayList<ConsultAreaEntity>
                        when (mLevel) {
                            1 -> {
                                mProvinceList = list
                                val size = mProvinceList.size
                                for (i in 0 until size) {
                                    val entityMain = mProvinceList[i]
                                    if (mProvinceId == entityMain.current_id) {
                                        entityMain.isSelected = (true)
                                    }
                                }
                                mProvinceCityStreetAdapter?.setList(mProvinceList)
                                showDialog(mProvinceCityStreetDialog)
                            }
                            2 -> {
                                mCityList = list
                                val size = mCityList.size
                                for (i in 0 until size) {
                                    val entityMain = mCityList[i]
                                    if (mCityId == entityMain.current_id) {
                                        entityMain.isSelected = (true)
                                    }
                                }
                                mProvinceCityStreetAdapter?.setList(mCityList)
                                showDialog(mProvinceCityStreetDialog)
                            }
                            3 -> {
                                mStreetList = list
                                val size = mStreetList.size
                                for (i in 0 until size) {
                                    val entityMain = mStreetList[i]
                                    if (mStreetId == entityMain.current_id) {
                                        entityMain.isSelected = (true)
                                    }
                                }
                                mProvinceCityStreetAdapter?.setList(mStreetList)
                                showDialog(mProvinceCityStreetDialog)
                            }
                        }
                    }
                }
                mDialog?.dismiss()
            }

            override fun onFailure(errStr: String?) {
                mDialog?.dismiss()
            }
        })
    }

    /**
     * 获取部门分类
     */
    private fun fetchCategory() {
        // Sends mDepartmentId and mKeyword, with the first three arguments fixed at 0, and
        // rebuilds mDepartSelectionList from scratch. The new list holds a type-1 header, one
        // type-2 row carrying every hot department as nested items, another type-1 header, then
        // one type-3 row per department. Ids are converted with toInt, and a null one leaves the
        // field at its default.
        CTMediaCloudRequest.getInstance().requestCateGoryList(0, 0, 0,
                mDepartmentId, mKeyword, DepartmentSelectionEntity::class.java,
                object : CmsSubscriber<DepartmentSelectionEntity>(this) {
                    override fun onSuccess(entity: DepartmentSelectionEntity?) {
                        mDepartSelectionList.clear()
                        entity?.let {
                            //加入热点部门
                            val hot: List<Hot>? = it.hots
                            if (hot != null && hot.isNotEmpty()) {
                                val departmentSelection = DepartmentSelection()
                                departmentSelection.setItemType(1)
                                departmentSelection.title = "热门部门"
                                mDepartSelectionList.add(departmentSelection)
                                val departmentSelectionChoose = DepartmentSelection()
                                departmentSelectionChoose.setItemType(2)
                                val items: MutableList<ItemNodeEntity> = mutableListOf<ItemNodeEntity>()
                                for (item in hot) {
                                    val itemNodeEntity = ItemNodeEntity()
                                    itemNodeEntity.name = item.name
                                    item.cid?.let { it1 -> itemNodeEntity.cid = it1.toInt() }
                                    item.province?.let { it1 -> itemNodeEntity.province = it1.toInt() }
                                    item.city?.let { it1 -> itemNodeEntity.city = it1.toInt() }
                                    item.area?.let { it1 -> itemNodeEntity.area = it1.toInt() }
                                    item.categoryid?.let { it1 -> itemNodeEntity.categoryid = it1.toInt() }
                                    items.add(itemNodeEntity)
                                }
                                departmentSelectionChoose.items = items as ArrayList<ItemNodeEntity>?
                                mDepartSelectionList.add(departmentSelectionChoose)
                            }
                            //加入列表
                            val lists: List<Lists>? = it.lists
                            if (lists != null && lists.isNotEmpty()) {
                                val departmentSelection = DepartmentSelection()
                                departmentSelection.setItemType(1)
                                departmentSelection.title = "部门列表"
                                mDepartSelectionList.add(departmentSelection)
                                for (item in lists) {
                                    val departmentSelectionChoose = DepartmentSelection()
                                    departmentSelectionChoose.setItemType(3)
                                    departmentSelectionChoose.name = item.name
                                    item.cid?.let { it1 -> departmentSelectionChoose.cid = it1.toInt() }
                                    item.province?.let { it1 -> departmentSelectionChoose.province = it1.toInt() }
                                    item.city?.let { it1 -> departmentSelectionChoose.city = it1.toInt() }
                                    item.area?.let { it1 -> departmentSelectionChoose.area = it1.toInt() }
                                    item.categoryid?.let { it1 -> departmentSelectionChoose.categoryid = it1.toInt() }
                                    mDepartSelectionList.add(departmentSelectionChoose)
                                }
                            }
                        }
                        // Restores the tentative choice after a refetch by matching both nested
                        // hot items and plain rows. A department present in both places is marked
                        // in both. On failure, nothing is cleared and the previous list stays on
                        // screen.
                        if (mTemporarySelDepartmentId != 0) {
                            for (selection in mDepartSelectionList) {
                                val items = selection.items
                                if (items != null && items.isNotEmpty()) {
                                    for (item in items) {
                                        item.isSelected = mTemporarySelDepartmentId == item.cid
                                    }
                                }
                                selection.isSelected = mTemporarySelDepartmentId == selection.cid
                            }
                        }
                        mDepartmentSelectionAdapter?.setList(mDepartSelectionList)
                    }

                    override fun onFailure(errStr: String?) {

                    }
                }
        )
    }

    /**
     * 获取部门
     */
    private fun fetchDepartmentCategory() {
        // A null response is ignored, and a failure leaves the tree empty, so the next tap fetches
        // again.
        CTMediaCloudRequest.getInstance().requestDepartmentCategory(DepartmentCategoryEntity::class.java, object : CmsSubscriber<DepartmentCategoryEntity>(this) {
            override fun onSuccess(entity: DepartmentCategoryEntity?) {
                entity?.let {
                    setDepartmentCategoryData(entity)
                }
            }

            override fun onFailure(errStr: String?) {
            }
        })
    }

    /**
     * Converts the response into three node levels, ParentEntity → ChildEntity → GrandChildEntity.
     * Children are built bottom-up because each node takes its child list in its constructor.
     * Numeric fields are set only when present. Parents are appended to mDepartmentList, not
     * substituted for it.
     */
    private fun setDepartmentCategoryData(entity: DepartmentCategoryEntity) {
        for (itemEntity in entity) {
            val arrayList: ArrayList<BaseNode> = arrayListOf()
            val childNodes: List<Children>? = itemEntity.children
            childNodes?.let {
                for (childNode in childNodes) {
                    val arrayList2: ArrayList<BaseNode> = arrayListOf()
                    val grandChildNodes: List<ChildrenX>? = childNode.children
                    grandChildNodes?.let {
                        for (grandChildNode in grandChildNodes) {
                            val grandChildEntity = GrandChildEntity()
                            grandChildEntity.name = grandChildNode.name
                            grandChildNode.depth?.let { grandChildEntity.depth = it.toInt() }
                            grandChildNode.id?.let { grandChildEntity.id = it.toInt() }
                            grandChildNode.parentid?.let { grandChildEntity.parentid = it.toInt() }
                            arrayList2.add(grandChildEntity)
                        }
                    }
                    val childEntity = ChildEntity(arrayList2)
                    childNode.depth?.let { childEntity.depth = it.toInt() }
                    childNode.id?.let { childEntity.id = it.toInt() }
                    childNode.parentid?.let { childEntity.parentid = it.toInt() }
                    childEntity.name = childNode.name
                    arrayList.add(childEntity)
                }
            }
            val parentEntity = ParentEntity(arrayList)
            parentEntity.name = itemEntity.name
            itemEntity.id?.let { parentEntity.id = it.toInt() }
            itemEntity.depth?.let { parentEntity.depth = it.toInt() }
            itemEntity.parentid?.let { parentEntity.parentid = it.toInt() }
            mDepartmentList.add(parentEntity)
        }
        mNodeTreeAdapter?.setList(mDepartmentList)
    }

    /**
     * On success it replaces the cached list and the adapter data but does not open the dialog.
     * The dialog appears on the next tap.
     */
    private fun fetchQuestionArea() {
        CTMediaCloudRequest.getInstance().requestConsultQuestionAreaList(ConsultQuestionAreaListEntity::class.java,
                object : CmsSubscriber<ConsultQuestionAreaListEntity>(this) {
                    override fun onSuccess(entity: ConsultQuestionAreaListEntity?) {
                        entity?.let { item ->
                            val lists = item.lists
                            lists?.let {
                                mQuestionAreaList.clear()
                                mQuestionAreaList.addAll(lists)
                                mQuestionAreaAdapter?.setList(lists)
                            }
                        }
                    }

                    override fun onFailure(errStr: String?) {
                    }

                })
    }

    /**
     * Shares the response type with fetchQuestionArea. It also runs from afterViewInit, so the
     * type dialog usually opens from cache.
     */
    private fun fetchQuestionType() {
        CTMediaCloudRequest.getInstance().requestConsultQuestionTypeList(ConsultQuestionAreaListEntity::class.java,
                object : CmsSubscriber<ConsultQuestionAreaListEntity>(this) {
                    override fun onSuccess(entity: ConsultQuestionAreaListEntity?) {
                        entity?.let { item ->
                            val lists = item.lists
                            lists?.let {
                                mQuestionTypeList.clear()
                                mQuestionTypeList.addAll(lists)
                                mQuestionTypeAdapter?.setList(lists)
                            }
                        }
                    }

                    override fun onFailure(errStr: String?) {
                    }

                })
    }

    private fun fetchProvinceCity() {
        // Keeps the start data for the completion page and applies its province and city through
        // setProvinceCity.
        CTMediaCloudRequest.getInstance().requestConsultStartData(ConsultStartDataEntity
        ::class.java,
                object : CmsSubscriber<ConsultStartDataEntity>(this) {
                    override fun onSuccess(entity: ConsultStartDataEntity?) {
                        entity?.let {
                            mConsultStartDataEntity = entity
                            setProvinceCity(entity)
                        }
                    }

                    override fun onFailure(errStr: String?) {

                    }
                })
    }

    private fun fetchInfoByGroupId() {
        CTMediaCloudRequest.getInstance().requestInfoByGroupId(groupid, GroupInfoEntity::class.java,
                object : CmsSubscriber<GroupInfoEntity>(this) {
                    // Each field is copied only when present, so a missing one keeps its default.
                    // entity.id becomes mClassificationId, which satisfies the id half of
                    // isCanCommit.
                    override fun onSuccess(entity: GroupInfoEntity?) {
                        entity?.let {
                            entity.province?.let { mProvinceId = it.toInt() }
                            entity.city?.let { mCityId = it.toInt() }
                            entity.area?.let { mStreetId = it.toInt() }
                            entity.categoryid?.let { mDepartmentId = it.toInt() }
                            entity.id?.let { mClassificationId = it.toInt() }
                            entity.province_name?.let { mProvince = it }
                            entity.city_name?.let { mCity = it }
                            entity.area_name?.let { mStreet = it }
                            entity.category_name?.let { mTxtDepartmentName = it }
                            entity.name?.let { mTxtClassificationName = it }
                            setInfo()
                        }
                    }

                    override fun onFailure(errStr: String?) {
                    }

                })
    }

    /**
     * 获取验证码
     */
    private fun getCode(account: String) {
        // Shows the progress dialog and hands the number to PictureVerificationDialog. Closing the
        // picture check still requests the SMS code, with a null captcha. A correct captcha
        // requests it with that captcha. Failure, or the check opening, hides the progress dialog.
        mDialog?.show()
        val dialog = PictureVerificationDialog(activity, R.style.custom_dialog, account)
        dialog.setVerificationListener(object : PictureVerificationDialog.PictureVerificationListener {
            override fun onPictureVerificationCodeClose() {
                getMessageCode(null, account)
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                mDialog?.show()
                getMessageCode(captcha, account)
            }

            override fun onPictureVerificationCodeFailure() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeOpen() {
                mDialog?.dismiss()
            }
        })
    }

    /**
     * 请求验证码
     */
    private fun getMessageCode(captcha: String?, etPhoneNumber: String) {
        // Success starts the countdown. Failure shows the server message and leaves the button
        // enabled.
        CTMediaCloudRequest.getInstance().requestConsultVerificationCode(etPhoneNumber, captcha, VerificationCodeEntity::class.java, object : CmsSubscriber<VerificationCodeEntity>(this) {
            override fun onSuccess(verificationCodeEntity: VerificationCodeEntity?) {
                mDialog?.dismiss()
                startTiming()
            }

            override fun onFailure(errStr: String) {
                mDialog?.dismiss()
                showToast(errStr)
            }
        })
    }

    /**
     * 验证码开始计时
     */
    private fun startTiming() {
        // Emits once a second on the main thread, mTime (60) times. Tick n, counting from 0, shows
        // 60 - (n + 1), so the label counts 59 down to 0 while the button stays disabled.
        // onCompleted then re-enables it with the retry text. The subscription joins
        // mCompositeSubscription so onDestroy stops it.
        val subscription: Subscription = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .take(mTime)
                .map { aLong -> "重新获取（" + (mTime - (aLong + 1)) + "s）" }
                .subscribe(object : Subscriber<String>() {

                    override fun onNext(str: String) {
                        txt_get_authentication_code?.isEnabled = (false)
                        txt_get_authentication_code?.text = str
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onCompleted() {
                        txt_get_authentication_code?.isEnabled = (true)
                        txt_get_authentication_code?.text = "重新获取"
                    }
                })
        mCompositeSubscription.add(subscription)
    }

    /**
     * Joins province, city, district, street and street number, dropping any part that is empty or
     * the literal "Unknown". With no location, both coordinates become "360" and address is left
     * unchanged.
     */
    private fun setLocationView() {
        if (tencentLocation != null) {
            val tencentLocation = tencentLocation
            longitude = tencentLocation?.longitude.toString()
            latitude = tencentLocation?.latitude.toString()
            var strAddress = StringBuilder()
                    .append(if (("Unknown" == tencentLocation?.province || TextUtils.isEmpty(tencentLocation?.province))) "" else tencentLocation?.province)
                    .append(if (("Unknown" == tencentLocation?.city || TextUtils.isEmpty(tencentLocation?.city))) "" else tencentLocation?.city)
                    .append(if (("Unknown" == tencentLocation?.district || TextUtils.isEmpty(tencentLocation?.district))) "" else tencentLocation?.district)
                    .append(if (("Unknown" == tencentLocation?.street || TextUtils.isEmpty(tencentLocation?.street))) "" else tencentLocation?.street)
                    .append(if (("Unknown" == tencentLocation?.streetNo || TextUtils.isEmpty(tencentLocation?.streetNo))) "" else tencentLocation?.streetNo).toString()
            // The consult sends the address shown.
            address = strAddress
            // An empty joined address shows the not-located text in the label.
            if (TextUtils.isEmpty(strAddress)) {
                strAddress = getResources().getString(R.string.not_location)
            }
            txt_location?.setText(strAddress)
        } else {
            longitude = "360"
            latitude = "360"
            txt_location.setText(getResources().getString(R.string.not_location))
        }
    }

    /**
     * Both halves must hold: a classification id from the category dialog or the group info, and
     * all five text fields filled.
     */
    private fun isCanCommit(): Boolean {
        return mClassificationId != 0 && etIsEmpty
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            // Toggles the public/hidden choice, which uploadContent sends as 1 when hidden.
            R.id.rl_public//公开发布/隐藏发布
            -> {
                //是否公开发布
                isShowLocation = !isShowLocation
                iv_public?.setImageResource(if (isShowLocation) R.drawable.show_location else R.drawable.hide_location)
                txt_show_location?.text = if (isShowLocation) "公开发布" else "隐藏发布"
            }
            // Commit always goes through the sensitive-word check first. The button stays disabled
            // until isCanCommit holds.
            R.id.txt_commit -> {
                //提交
                isContainSensitiveWord()
            }
            R.id.iv_anonymous -> {
                //是否匿名
                isAnonymous = !isAnonymous
                iv_anonymous.setImageResource(if (isAnonymous) R.drawable.anonymous else R.drawable.consult3_public)

            }
            R.id.iv_photo -> {
                // More than 8 images means the 9-image limit is already reached, so the chooser is
                // not shown.
                if (mImageList.size > 8) {
                    ToastUtils.show(this, getString(R.string.select_image_left) + "9" + getString(R.string.select_image_right))
                } else {
                    showSelectImageDialog()
                }
            }

            R.id.iv_video -> {
                //添加视频
                showSelectVideoDialog()
            }

            R.id.iv_play -> {//播放视频
                // Plays the first video through an ACTION_VIEW intent with a FileProvider URI and
                // read permission. If no app can handle it, a toast says there is no player.
                if (!TextUtils.isEmpty(mVideoList[0].path)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val uri = FileUtlis.getSupportFileUri(this, "com.baotounews.api.m.fileprovider", File(mVideoList[0].path))
                    intent.setDataAndType(uri, "video/*")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.show(this, getResources().getString(R.string.no_player))
                    }

                }
            }

            // Clears every chosen video and hides the preview.
            R.id.iv_delete -> {
                mVideoList.clear()
                rl_video.visibility = View.GONE
            }

            R.id.iv_audio -> {
                //添加录音
                startRecordAudioActivity()
            }

            // The result comes back under REQUEST_MAP_CODE and overrides the coordinates and
            // address.
            R.id.ll_consult3_location_layout -> {
                //定位
                val intent = Intent(this, NewsBrokeMapActivity::class.java)
                startActivityForResult(intent, REQUEST_MAP_CODE)
                AnimationUtil.setActivityAnimation(this, 0)
            }
            // Opens the cached list, or fetches it when empty. The fetch itself does not open the
            // dialog.
            R.id.txt_area_name, R.id.iv_arrow_area -> {
                if (mQuestionAreaList.isNotEmpty()) {
                    showDialog(mQuestionAreaDialog)
                } else {
                    fetchQuestionArea()
                }
            }
            R.id.txt_question_type, R.id.iv_arrow_types -> {
                if (mQuestionTypeList.isNotEmpty()) {
                    showDialog(mQuestionTypeDialog)
                } else {
                    fetchQuestionType()
                }
            }
            // Same cache-or-fetch rule for the department tree.
            R.id.iv_arrow_department, R.id.txt_department_name -> {
                if (mDepartmentList.isNotEmpty()) {
                    showDialog(mDepartmentCategoryDialog)
                } else {
                    fetchDepartmentCategory()
                }
            }
            // Starts the captcha and SMS flow only for a string that StringUtils.isMobileNO
            // accepts.
            R.id.txt_get_authentication_code -> {
                val verificationCode = et_phone_number?.text.toString()
                if (StringUtils.isMobileNO(verificationCode)) {
                    getCode(verificationCode)
                } else {
                    ToastUtils.show(this, "请输入手机号")
                }
            }


            // The province list is cached after the first fetch. mUpId 0 asks for the top level.
            R.id.txt_province_name, R.id.iv_arrow_province -> {
                mArea = 1
                mLevel = 1
                mUpId = 0
                mTxtProvinceCityStreet?.text = "省/直辖市"
                if (mProvinceList.isNotEmpty()) {
                    mProvinceCityStreetAdapter?.setList(mProvinceList)
                    showDialog(mProvinceCityStreetDialog)
                } else {
                    fetchArea()
                }
            }
            // City and street always refetch with the committed parent id, and return early while
            // that parent is unset.
            R.id.txt_city_name, R.id.iv_arrow_city -> {
                if (mProvinceId == 0) {
                    ToastUtils.show(this, "请先选择省/直辖市")
                    return
                }
                mArea = 2
                mLevel = 2
                mUpId = mProvinceId
                mTxtProvinceCityStreet?.text = "地级市/县级市"
                fetchArea()
            }
            R.id.txt_street_name, R.id.iv_arrow_street -> {
                if (mCityId == 0) {
                    ToastUtils.show(this, "请先选择地级市/县级市")
                    return
                }
                mArea = 3
                mLevel = 3
                mUpId = mCityId
                mTxtProvinceCityStreet?.text = "区/街道"
                fetchArea()
            }
            // Opens the dialog first, then refetches with the current department and keyword, so
            // the rows can appear after the dialog does.
            R.id.txt_classification, R.id.txt_classification_name -> {
                showDialog(mDepartmentSelectionDialog)
                fetchCategory()
            }
        }
    }

    /**
     * 敏感词校验
     */
    fun isContainSensitiveWord() {
        // Joins title, content and trimmed name with two spaces and sends them for checking. Any
        // success response starts the commit whatever it contains. A failure shows the error and
        // stops.
        val allContent = StringBuilder()
        val stringTitle = et_title.text.toString()
        val stringContent = et_content.text.toString()
        val stringName = et_name.text.toString().trim()
        allContent.append(stringTitle).append("  ").append(stringContent).append("  ").append(stringName)

        CTMediaCloudRequest.getInstance().isContainSensitiveWord(allContent.toString(), ReplySensitive::class.java,
                object : ErrorInfoSubscriber<ReplySensitive>(this) {
                    override fun onFailure(e: Throwable) {
                        CommonHelper.showError(this@Consult3EditAty, e)
                    }

                    override fun onSuccess(replySensitive: ReplySensitive?) {
                        startCommit()
                    }
                })
    }

    private fun startCommit() {
        // Without attachments, the consultation is sent straight away. Otherwise the upload queue
        // is rebuilt from images, then videos, then audio, skipping any path that is in flight or
        // already uploaded.
        if (mImageList.isEmpty() && mVideoList.isEmpty() && mAudioList.isEmpty()) {
            uploadContent()
        } else {
            //获得未上传成功的图片列表
            uploadFiles.clear()
            // index counts only queued files, per type, and a failure shows it 1-based. For
            // example, with three images where the first already uploaded, the other two get
            // indexes 0 and 1, and a failure on the next one is reported as image 1.
            var index = 0
            for (path in mImageList) {
                if (!uploadPaths.contains(path) && !CommonHelper.containsPath(uploadSuccessFiles, path)) {
                    uploadFiles.add(UploadFileEntity(path, "image", index))
                    index++
                }
            }

            //添加未上传成功的视频列表
            index = 0
            for (item in mVideoList) {
                val path = item.path
                if (!uploadPaths.contains(path) && !CommonHelper.containsPath(uploadSuccessFiles, path)) {
                    uploadFiles.add(UploadFileEntity(item.path, "video", index))
                    index++
                }
            }

            //添加未上传成功的语音列表
            index = 0
            for (item in mAudioList) {
                val path = item.path
                if (!uploadPaths.contains(path) && !CommonHelper.containsPath(uploadSuccessFiles, path)) {
                    uploadFiles.add(UploadFileEntity(item.path, "audio", index))
                    index++
                }
            }
            isHaveWifi()
        }
    }

    private fun isHaveWifi() {
        // When everything is already uploaded, the text is sent at once. Otherwise uploadCount is
        // fixed for the progress maths, and off Wi-Fi a confirmation is asked first. Declining
        // stops here and leaves the queue for the next commit.
        if (uploadFiles.isEmpty()) {
            uploadContent()
        } else {
            uploadCount = uploadFiles.size
            if (AppUtil.isWifi(this)) {
                transformImgFile()
            } else {
                val dialog = DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.suggest_send_with_wifi), getString(R.string.lib_sureTitle), null, object : DialogUtils.OnAlertDialogListener {
                    override fun onNegativeClick(dialog: Dialog, v: View) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: Dialog, v: View) {
                        dialog.dismiss()
                        transformImgFile()
                    }
                })
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }

        }
    }

    override fun onDestroy() {
        // Unsubscribes before the superclass teardown so no stream updates views afterwards.
        unSubscribe()
        super.onDestroy()
    }

    private fun unSubscribe() {
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }

    /**
     * Shows the loading dialog and starts MediaUtils' task over the queue. The task reports back
     * through handler with what = 300, which calls upload.
     */
    private fun transformImgFile() {
        showLoadingDialog()
        MediaUtils.startTransformImageTask(uploadFiles, 300, handler)
    }

    /**
     * Checks isShowing first, so dismissing an already hidden dialog is a no-op.
     */
    private fun dismissDialog(dialog: BottomInDialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Checks isShowing first, so showing an already visible dialog is a no-op.
     */
    private fun showDialog(dialog: BottomInDialog?) {
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    private fun showLoadingDialog() {
        // Same guard for the loading dialog used during the transform step.
        if (uploadProgress != null && !uploadProgress!!.isShowing) {
            uploadProgress?.show()
        }
    }

    private fun dismissLoadingDialog() {
        if (uploadProgress != null && uploadProgress!!.isShowing) {
            uploadProgress?.dismiss()
        }
    }

    /**
     * Swaps the loading dialog for the progress dialog at 0% and begins the sequential upload.
     */
    private fun upload() {
        dismissLoadingDialog()
        showFileUploadDialog()
        pb_upload?.progress = 0
        tv_upload?.text = getString(R.string.aleady_upload) + "0%"
        uploadFile()
    }

    /**
     * True if the path is still one of the chosen images, videos or audio clips.
     */
    private fun isCurrentAttachment(path: String?): Boolean {
        return mImageList.any { it == path } || mVideoList.any { it.path == path } || mAudioList.any { it.path == path }
    }

    /**
     * First drops uploaded results whose file was removed since it was uploaded, so only current
     * attachments are referenced. Images are sent with id and url, and videos and audio with their
     * vid, all serialised to JSON. If serialisation throws, fileList stays empty and the text is
     * sent without attachments.
     */
    private fun uploadContent() {
        var fileList = ""
        val brokeDataInfoEntityList: ArrayList<BrokeDataInfoEntity> = arrayListOf()
        uploadSuccessFiles.removeAll { !isCurrentAttachment(it.path) }
        if (uploadSuccessFiles.isNotEmpty()) {
            for (item in uploadSuccessFiles) {
                when (item.file_identifier) {
                    "image" -> brokeDataInfoEntityList.add(BrokeDataInfoEntity("image", BrokeImageDataEntity(item.id, item.url)))
                    "video" -> brokeDataInfoEntityList.add(BrokeDataInfoEntity("video", item.vid))
                    "audio" -> brokeDataInfoEntityList.add(BrokeDataInfoEntity("audio", item.vid))
                }
            }
            try {
                fileList = FastJsonTools.createJsonString(brokeDataInfoEntityList)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // sendConsult receives anonymity as 1 when not anonymous and the hide flag as 1 when
        // isShowLocation is false. An empty string sits between the phone number and the question
        // type. The reply's hasSensitive picks the toast before moving to the completion page.
        CTMediaCloudRequest.getInstance().sendConsult(et_title?.text.toString(),
                et_content?.text.toString(), AccountUtils.getMemberId(this), if (!isAnonymous) 1 else 0,
                fileList, et_name?.text.toString(), et_phone_number?.text.toString(),
                "", mQuestionTypeId, address, if (!isShowLocation) 1 else 0,
                mClassificationId.toString(), et_code?.text.toString(), ReplySensitive::class.java, object : CmsSubscriber<ReplySensitive>(this) {
            override fun onSuccess(replySensitive: ReplySensitive?) {
                if (replySensitive?.hasSensitive == 1) {
                    showToast(R.string.commit_reply_success_but_sensitive_words)
                } else {
                    showToast(R.string.send_success)
                }
                startNextActivity()
            }
            override fun onFailure(errStr: String?) {
                showToast(errStr)
            }
        })
    }

    /**
     * 如果有未上传的文件，则默认弹窗提示继续上传
     */
    private fun continueToUploadFile() {
        // Names the failed file by its type and 1-based index, and any type other than image or
        // audio is reported as video. Confirming reopens the progress dialog and retries the same
        // head of the queue. Declining leaves the queue for the next commit.
        val titleStr: String = when (uploadFiles[0].type) {
            "image" -> {
                String.format(getString(R.string.image_attach_upload_fail), (uploadFiles[0].index + 1))
            }
            "audio" -> {
                String.format(getString(R.string.audio_attach_upload_fail), (uploadFiles[0].index + 1))
            }
            else -> {
                String.format(getString(R.string.video_attach_upload_fail), (uploadFiles[0].index + 1))
            }
        }
        val dialog = DialogUtils.getInstance(this).createAlertDialog(null, titleStr, getString(R.string.continue_to_upload), null, object : DialogUtils.OnAlertDialogListener {
            override fun onNegativeClick(dialog: Dialog, v: View) {
                dialog.dismiss()
            }

            override fun onPositiveClick(dialog: Dialog, v: View) {
                dialog.dismiss()
                showFileUploadDialog()
                uploadFile()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun uploadFile() {
        // Always uploads uploadFiles[0]. The head is removed only on success, so the recursive
        // call moves on and a retry repeats the same file. The path is pushed to uploadPaths
        // before the task starts, so startCommit will not queue it again while it is in flight.
        uploadPaths.add(uploadFiles[0].path)
        val uploadSubscriber = object : UploadSubscriber<FileEntity>() {
            // Tags the result with its local path and type so uploadContent can map and prune it.
            // When the queue empties, the progress dialog closes, the backup files are deleted and
            // the text is sent.
            override fun onSuccess(entity: FileEntity?) {
                //上传成功
                entity?.path = uploadFiles[0].path
                entity?.file_identifier = uploadFiles[0].type
                entity?.let { uploadSuccessFiles.add(it) }
                uploadFiles.removeAt(0)
                if (uploadFiles.isEmpty()) {
                    //文件上传完毕，再提交咨询内容
                    uploadDialog?.dismiss()
                    MediaUtils.deleteBakFile()
                    uploadContent()
                } else {
                    uploadFile()
                }
            }

            // Overall percent is this file's share plus the share of completed files, in
            // whole-number Long arithmetic. Example: uploadCount 4, one file done (3 still queued,
            // this one included), current 50 of total 100. Then 50*100/(100*4) = 12, plus
            // (4-3)*100/4 = 25, giving 37%.
            override fun onLoading(current: Long, total: Long) {
                //上传进度
                val progress: Float = (current * 100 / (total * uploadCount) + (uploadCount - uploadFiles.size) * 100 / uploadCount).toFloat()
                pb_upload?.progress = progress.toInt()
                tv_upload?.text = getString(R.string.aleady_upload) + progress.toInt() + "%"
            }

            // Pops the path pushed in uploadFile so the failed file can be queued again, then asks
            // whether to retry.
            override fun onFailure(e: Throwable) {
                //上传失败
                uploadDialog?.dismiss()
                uploadPaths.removeAt(uploadPaths.size - 1)
                continueToUploadFile()
            }

        }
        val fileUploadTask = FileUploadTask(this, uploadFiles[0], -4, uploadSubscriber)
        fileUploadTask.execute()
    }

    /**
     * When the start data carries a non-zero city id, fills and locks province and city, and the
     * street label too if a name is given. It sets mUpId to the city, so a street fetch is made
     * under it.
     */
    private fun setProvinceCity(entity: ConsultStartDataEntity) {
        if (entity.city_id != 0 && !StringUtils.isEmpty(entity.city_id.toString())) {
            mProvince = entity.province_name
            mProvinceId = entity.province_id
            mCity = entity.city_name
            mCityId = entity.city_id
            mUpId = mCityId
            iv_arrow_province?.visibility = View.GONE
            iv_arrow_city?.visibility = View.GONE
            txt_province_name?.isEnabled = false
            txt_city_name?.isEnabled = false
            txt_province_name?.text = mProvince
            txt_city_name?.text = mCity
            if (!StringUtils.isEmpty(entity.area_name)) {
                txt_street_name?.text = entity.area_name
                txt_street_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            }
            txt_province_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            txt_city_name?.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
        }
    }

    /**
     * Asks for fine location under LOCATION, or starts locating at once when already granted. The
     * answer arrives in onRequestPermissionsResult.
     */
    private fun requestLocationPermission() {
        val permission: Array<String> = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permission, LOCATION)
        } else {
            LocationUtils.getInstance().location(this)

        }
    }

    /**
     * Keeps the latest fix and refreshes the label and the stored address.
     */
    override fun locationChanged(location: TencentLocation?) {
        tencentLocation = location
        setLocationView()
    }

    /**
     * 跳转咨询完成页
     */
    private fun startNextActivity() {
        // Passes the consultation flags, the confirmed area ids and the start data, then closes
        // this screen. It posts the string "finish" on the default EventBus for any subscriber
        // listening for it.
        val intent = Intent(this, ConsultCompleteActivity::class.java)
        intent.putExtra("isConsult", true)
        intent.putExtra("isPOA", false)
        intent.putExtra("area_ids", mQuestionAreaId)
        intent.putExtra("startData", mConsultStartDataEntity)
        startActivity(intent)
        AnimationUtil.setActivityAnimation(this, 0)
        finish()
        EventBus.getDefault().post("finish")
    }

    /**
     * For LOCATION, a grant starts locating and a refusal shows the not-located state. For request
     * code 100, it collects permissions for which no rationale should be shown and keeps those
     * still not granted in the list named granted. It then shows the combined dialog when more
     * than one remains, the storage dialog for WRITE_EXTERNAL_STORAGE, and the camera dialog
     * otherwise.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                LocationUtils.getInstance().location(this)
            } else {
                setLocationView()
            }
        } else if (requestCode == 100 && permissions.isNotEmpty()) {
            //权限被拒绝且不再询问时弹窗引导
            val denied = ArrayList<String>()
            val granted = ArrayList<String>()

            for (s in permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
                    denied.add(s)
                }
            }
            if (denied.size > 0) {
                for (permission in denied) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted.add(permission)
                    }
                }
                if (granted.size > 0) {
                    if (granted.size > 1) {
                        ActivityUtils.showPermDialog(activity, R.string.read_perm_dialog_msg_, CameraAndStoragePermDialogListener())
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE == granted[0]) {
                        ActivityUtils.showPermDialog(activity, R.string.read_perm_dialog_msg_2, StoragePermDialogListener())
                    } else {
                        ActivityUtils.showPermDialog(activity, R.string.read_perm_dialog_msg_3, CameraPermDialogListener())
                    }
                }
            }
        }
    }

    /**
     * flag 0 is the first choice, shooting rather than the album. The helper receives the current
     * video and media lists.
     */
    private fun showSelectVideoDialog() {
        ConsultDialogHelper.showChoiceDialog(this, getString(R.string.shooting), getString(R.string.select_from_album), true, object : ConsultDialogHelper.ChoiceDialogClickListener {
            override fun onChoiceDialogClick(flag: Int) {
                mPermType = 1
                mVideoPermParm = flag == 0
                UploadPermissionHelper.startVideoUpload(this@Consult3EditAty, mVideoList, mMediaList, (flag == 0), true)
            }
        })
    }

    /**
     * Same pattern for images. flag 0 selects taking a photo over picking from the album.
     */
    private fun showSelectImageDialog() {
        ConsultDialogHelper.showChoiceDialog(this, getString(R.string.platform_take_photo), getString(R.string.select_from_album), true, object : ConsultDialogHelper.ChoiceDialogClickListener {
            override fun onChoiceDialogClick(flag: Int) {
                mPermType = 0
                mCameraPermParm = flag == 0
                UploadPermissionHelper.startImagePicker(this@Consult3EditAty, mImageList, mMediaList, (flag == 0))
            }
        })
    }

    /**
     * 跳转音频录制页面
     */
    private fun startRecordAudioActivity() {
        // The recording comes back as request 102 with the clip's path and time extras.
        val intent = Intent(this, BrokeAudioRecordActivity::class.java)
        intent.putExtra("isFromNewsBrokeEdit", true)
        startActivityForResult(intent, 102)
        AnimationUtil.setActivityAnimation(this, 0)
    }

    private fun showFileUploadDialog() {
        // Built once. The bar is the screen width minus 50dp with max 100. Back and outside taps
        // cannot cancel the dialog, so it closes only from the upload callbacks.
        if (uploadDialog == null) {
            val inflater = LayoutInflater.from(this)
            val mView = inflater.inflate(R.layout.view_horizontalprogressdialog, null)
            pb_upload = mView.findViewById(R.id.horizontal_progressbar)
            val params = pb_upload?.layoutParams as LinearLayout.LayoutParams
            params.width = (ScreenHelper.screenWidth(this) - getResources().getDimension(R.dimen.DIMEN_50DP)).toInt()
            pb_upload?.setLayoutParams(params)
            pb_upload?.max = 100
            pb_upload?.progress = 0
            tv_upload = mView.findViewById(R.id.horizontal_progress_message)
            uploadDialog = Dialog(this, R.style.custom_dialog)
            uploadDialog?.setCancelable(false)
            uploadDialog?.setCanceledOnTouchOutside(false)
            uploadDialog?.setContentView(mView)
        }
        uploadDialog?.show()
    }

    /**
     * Only RESULT_OK is handled. 104 replaces the images with the picker's selection. 103 turns
     * the captured photo into a media-store entry and appends its path. 101 replaces the video
     * list and shows the first thumbnail. 102 appends a recording.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when {
                requestCode == 104 -> {
                    data ?: return
                    mImageList.clear()
                    val imagesList = data.getStringArrayListExtra("selectPhotos")
                            ?: arrayListOf()
                    mImageList.addAll(imagesList)
                    mGalleryAdapter.setList(mImageList)
                }

                requestCode == 103 -> {
                    // Loads the capture as a bitmap and writes it to MediaStore with insertImage.
                    // The returned content URI is resolved back to a file path, which is added to
                    // mImageList.
                    Glide.with(this@Consult3EditAty)
                            .asBitmap().load(AppConfig.IMAGE_FLODER_PATH + UploadPermissionHelper.capturePath)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    val resolver = MediaStore.Images.Media.insertImage(getContentResolver(), resource, UploadPermissionHelper.capturePath, "take_photo")
                                    val strPath = FileUtlis.getFilePathFromContentUri(Uri.parse(resolver), getContentResolver())
                                    mImageList.add(strPath)
                                    mGalleryAdapter.setList(mImageList)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {
                                }

                            })
                }
                requestCode == 101 -> {
                    data ?: return
                    // An absent extra yields an empty list, which keeps the preview hidden.
                    mVideoList = data.getParcelableArrayListExtra("list")
                            ?: ArrayList<VideoEntity>()
                    if (mVideoList.size > 0) {
                        val url = mVideoList[0].path
                        Glide.with(this@Consult3EditAty).load(url)
                                .into(iv_video_thumb)
                        rl_video.visibility = View.VISIBLE
                    }

                }
                requestCode == 102 -> {
                    val item = AudioEntity()
                    // Missing extras give time 0 and a null path, and the clip is still appended
                    // and shown.
                    item.audioTime = data?.getIntExtra("time", 0) ?: 0
                    item.path = data?.getStringExtra("path")
                    mAudioList.add(item)
                    consult_audio_view?.setAudioData(item.path, item.audioTime, false)
                    consult_audio_view?.visibility = (View.VISIBLE)
                }
                requestCode == REQUEST_MAP_CODE -> {
                    data ?: return
                    // Empty coordinates fall back to "0". An empty address keeps the text
                    // currently shown in the location label.
                    longitude = if (TextUtils.isEmpty(data.getStringExtra("lng"))) "0" else data.getStringExtra("lng")
                    latitude = if (TextUtils.isEmpty(data.getStringExtra("lat"))) "0" else data.getStringExtra("lat")
                    address = if (TextUtils.isEmpty(data.getStringExtra("address"))) txt_location.text.toString() else data.getStringExtra("address")
                    txt_location.setText(address)
                }
            }
        }
    }


}

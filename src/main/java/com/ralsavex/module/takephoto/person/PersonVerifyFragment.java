/*
 * Runs the real-name check page. onCreateView first builds the API client, then wires the views,
 * then loads either the user's card info or the tip text, depending on the route parameters. Until
 * a load succeeds, the placeholder covers the page in its loading state. A failure switches it to
 * the error state with a message. Clicking submit reads the name and ID, reports each one masked,
 * and hands them with the route parameters to the host activity's face-verify manager. Activity
 * results with request code 1 go back to that same manager.
 */
package com.ralsavex.module.takephoto.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.takephoto.activity.PersonVerifyActivity;
import com.ralsavex.module.takephoto.vo.UserAuthTextVo;
import com.ralsavex.module.takephoto.vo.UserCardInfoVo;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;
import com.ralsavex.uilib.zzplaceholder.LottiePlaceHolderLayout;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.lib.common.auth.IdResources;
import app.lib.common.auth.LayoutResources;
import app.auth.StringResources;
import app.auth.api.UserAuthApi;
import app.auth.flow.PlaceHolderRetryListener;
import app.auth.flow.VerifyTextWatcher;
import app.auth.flow.VerifyTextWatcherDup;
import app.auth.flow.UserCardInfoCallback;
import app.auth.flow.AuthResultListener;
import app.service.ServiceLocator;
import app.network.call.NetworkCall;
import app.network.call.NetworkClientHolder;
import app.device.probe.ProbeSwitch;
import app.device.info.EventReporter;
import app.media3.AppResources;
import app.router.RouteBusFactory;
import app.media3.StringUtils;
import app.placeholder.LoadingPlaceHolderConfig;

/**
 * 实名认证
 */
@NBSInstrumented
@RouteParam
public class PersonVerifyFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Static, so every instance and the static helpers share it. It is handed to each
     * PatchProxy.proxy call in this class. When a call reports isSupported, the method returns at
     * once, with the hook's result where one is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreateView before any request is built. Both loadAuthText and loadCardInfo
     * dereference it, so neither may run before onCreateView.
     */
    public UserAuthApi verifyService;

    /**
     * Route parameters are filled by RouteBusFactory.injectParams in onCreate. A non-empty
     * agreement number, or an authType of "challenge", selects the card-info load over the
     * tip-text load.
     */
    @RouteParam(name = "lastagreementno")
    private String lastAgreementNo;

    @RouteParam(name = "authtype")
    private String authType;

    @RouteParam(name = "sourcecode")
    private String sourceCode;

    @RouteParam(name = "strategyid")
    private String strategyId;

    @RouteParam(name = "isShowPrivacyPage")
    private String isShowPrivacyPage;

    /**
     * Starts as an empty string and is passed as is to the face-verify start call.
     */
    @RouteParam(name = "zljToken")
    private String zljToken = "";

    /**
     * When authType is "challenge", getName and getIdCard prefer a String tag on these fields over
     * the typed text.
     */
    public EditText inputName, inputCode;
    public View submitButton;

    public TextView tipTitle, tipContent;

    /**
     * errorText on the shared config is rewritten by the error callbacks before the layout is
     * switched to the ERROR state.
     */
    public LottiePlaceHolderLayout placeholderLayout;
    public LoadingPlaceHolderConfig placeholderVo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The begin and end session calls bracket every exit, so the end call also runs on the
        // patched early return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralsavex.module.takephoto.person.PersonVerifyFragment", container);
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10379, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            View patchedView = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.module.takephoto.person.PersonVerifyFragment");
            return patchedView;
        }
        // The order matters. The client must exist before loadVerifyInfo issues a request, and
        // initView must run first so the placeholder and tip views exist when a callback arrives.
        verifyService = NetworkClientHolder.client.create(UserAuthApi.class);
        View rootView = inflater.inflate(LayoutResources.fragment_person_verify, container, false);
        initView(rootView);
        loadVerifyInfo();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralsavex.module.takephoto.person.PersonVerifyFragment");
        return rootView;
    }


    /**
     * Finds and wires every view the rest of the class touches. It shows the placeholder in
     * LOADING before any request starts, and registers this fragment as the click and focus
     * listener for the header back icon, both fields and submit.
     */
    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 10380, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rootView.findViewById(IdResources.img_head_bar_left).setOnClickListener(this);
        ((TextView) rootView.findViewById(IdResources.tv_head_bar_title)).setText(StringResources.real_person_verify);
        placeholderLayout = rootView.findViewById(IdResources.loading_layout);
        placeholderVo = new LoadingPlaceHolderConfig();
        // Default message. It is shown unchanged when onFail receives a null or empty msg.
        placeholderVo.errorText = "服务端错误，请稍后重试";
        placeholderVo.loadingText = "加载中...";
        placeholderLayout.setLottiePlaceHolderVo(placeholderVo);
        placeholderLayout.setOnClickListener(this);
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.LOADING);
        // The retry listener receives this fragment.
        placeholderLayout.setPlaceHolderCallback(new PlaceHolderRetryListener(this));
        tipTitle = rootView.findViewById(IdResources.verify_tip_title);
        tipContent = rootView.findViewById(IdResources.verify_tip_content);
        inputName = rootView.findViewById(IdResources.input_person_name);
        inputCode = rootView.findViewById(IdResources.input_person_code);
        submitButton = rootView.findViewById(IdResources.start_verify);
        ScrollView scrollLayout = rootView.findViewById(IdResources.scroll_layout); //整个界面
        // Each field gets its own watcher, and each watcher holds this fragment.
        inputName.addTextChangedListener(new VerifyTextWatcher(this));
        inputCode.addTextChangedListener(new VerifyTextWatcherDup(this));
        inputName.setOnClickListener(this);
        inputCode.setOnClickListener(this);
        inputName.setOnFocusChangeListener(this);
        inputCode.setOnFocusChangeListener(this);
        submitButton.setOnClickListener(this);
        // Submit starts disabled, so an untouched form cannot be submitted until the enablement
        // check has run with text present.
        submitButton.setEnabled(false);
    }

    /**
     * Static bridge to the private instance check, so code outside this class can re-run it with a
     * fragment reference.
     */
    public static void updateSubmitEnabled(PersonVerifyFragment personVerifyFragment) {
        if (PatchProxy.proxy(new Object[]{personVerifyFragment}, null, changeQuickRedirect, true, 10397, new Class[]{PersonVerifyFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        personVerifyFragment.updateSubmitEnabled();
    }

    /**
     * Static accessor for the private route parameter.
     */
    public static String getAuthType(PersonVerifyFragment fragment) {
        return fragment.authType;
    }

    /**
     * Picks which data fills the page. For example, authType "challenge" with no agreement number
     * still takes the card-info path, while any other authType with an empty agreement number
     * loads the tip text.
     */
    private void loadVerifyInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10381, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean hasAgreementNo = StringUtils.isNotEmptyText(lastAgreementNo);
        if (hasAgreementNo || ("challenge".equals(this.authType))) {
            loadCardInfo();
        } else {
            loadAuthText();
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitEnabled() {
        // Enables submit only when neither field counts as empty under the shared text utility.
        // One blank field is enough to keep it disabled.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10391, new Class[0], Void.TYPE).isSupported) {

            return;
        }
        if (ServiceLocator.textUtil.isEmpty(inputName.getText().toString(), true) || ServiceLocator.textUtil.isEmpty(inputCode.getText().toString(), true)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }

    }

    //根据code  获取相关提示文案信息
    private void loadAuthText() {
        // Fetches the tip title and content for the source code, strategy and auth type. If the
        // trace config is already cancelled, the call is cancelled and never enqueued, and the
        // placeholder stays in its loading state.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetworkCall<UserAuthTextVo> call = verifyService.fetchAuthText("https://app.example/api/transfer/getsdkuserauthtext", sourceCode, strategyId, authType);
        if (traceConfig != null && traceConfig.isCancelled()) {
            call.cancel();
            return;
        }
        call.enqueue(new ZZCallback<UserAuthTextVo>() {
            @Override
            public void onSuccess(UserAuthTextVo data) {
                // Success only delegates to handleAuthText in this callback.
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10408, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleAuthText(data);
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 10407, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network-level errors replace the message with a fixed network error text. They
                // do nothing if either placeholder object is gone.
                if (placeholderVo != null && placeholderLayout != null) {
                    placeholderVo.errorText = ("网络错误，请稍后重试");
                    placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.ERROR);
                    placeholderLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Server-reported failure shows the server's message, and the error code itself is
                // not used.
                if (PatchProxy.proxy(new Object[]{new Integer(errCode), msg}, this, changeQuickRedirect, false, 10406, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (placeholderVo == null || placeholderLayout == null) {
                    return;
                }
                // A null or empty message falls back to the default server error text set in
                // initView.
                if (msg == null || msg.isEmpty()) {
                    msg = "服务端错误，请稍后重试";
                }
                placeholderVo.errorText = msg;
                placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.ERROR);
                placeholderLayout.setVisibility(View.VISIBLE);
            }

            // Hides the placeholder before filling the tips. When the layout is null it returns
            // without touching the tip views.
            public void handleAuthText(UserAuthTextVo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10405, new Class[]{UserAuthTextVo.class}, Void.TYPE).isSupported || placeholderLayout == null) {
                    return;
                }
                placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.SUCCESS);
                placeholderLayout.setVisibility(View.GONE);
                refreshAuthInfo(data);
            }
        });
    }

    /**
     * 更新数据到UI
     */
    private void refreshAuthInfo(final UserAuthTextVo userCardInfo) {
        // A null response leaves the tip views as inflated.
        if (PatchProxy.proxy(new Object[]{userCardInfo}, this, changeQuickRedirect, false, 10389, new Class[]{UserAuthTextVo.class}, Void.TYPE).isSupported || userCardInfo == null) {
            return;
        }
        tipTitle.setText(userCardInfo.getTitle());
        tipContent.setText(userCardInfo.getContent());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10393, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported || !hasFocus) {
            return;
        }
    }

    /**
     * Only acts when the host is a PersonVerifyActivity, because the face-verify manager comes
     * from that activity. The name and ID pass through getName and getIdCard, so in "challenge"
     * mode tagged values win.
     */
    private void toRealPersonVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof PersonVerifyActivity) {
            String name = getName();
            String idcard = getIdCard();
            ChangeQuickRedirect probeSwitchRedirect = ProbeSwitch.changeQuickRedirect;
            // Each value is reported through maskAndReport under its own event key before
            // verification starts.
            EventReporter.INSTANCE.maskAndReport("A01_12", name);
            EventReporter.INSTANCE.maskAndReport("C01_06", idcard);
            ((PersonVerifyActivity) activity).getFaceVerifySdkManager().start(sourceCode, strategyId, name, idcard, authType, zljToken, isShowPrivacyPage, 1, null, (BaseActivity) getActivity(), this, new AuthResultListener(this));
        }
    }

    /**
     * Requests card info by agreement number and auth type, and the response goes to
     * UserCardInfoCallback, which holds this fragment. A cancelled trace config cancels the call
     * instead of enqueueing it.
     */
    public void loadCardInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetworkCall<UserCardInfoVo> call = verifyService.fetchCardInfo("https://app.example/api/transfer/getuserauthcardinfo", lastAgreementNo, authType);
        if (traceConfig != null && traceConfig.isCancelled()) {
            call.cancel();
        } else {
            call.enqueue(new UserCardInfoCallback(this));
        }
    }

    /**
     * Hides the placeholder once the card info is in (UserCardInfoCallback), as the tip text's
     * success does.
     */
    public void showContent() {
        if (placeholderLayout == null) {
            return;
        }
        placeholderLayout.setState(IPlaceHolderLayout.PlaceHolderState.SUCCESS);
        placeholderLayout.setVisibility(View.GONE);
    }

    /**
     * Forwards only request code 1, and only when the host is a PersonVerifyActivity. Just the two
     * codes go to the manager, and the data intent is not passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        // A local copy of the static redirect, passed to the proxy check below.
        ChangeQuickRedirect changeQuickRedirect = PersonVerifyFragment.changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 10384, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The 1 passed to the face-verify start call in toRealPersonVerify matches the only
        // request code forwarded here.
        if (requestCode != 1) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof PersonVerifyActivity)) {
            return;
        }
        ((PersonVerifyActivity) activity).getFaceVerifySdkManager().onActivityResult(requestCode, resultCode);
    }


    @Override
    public void onClick(View view) {
        // The enter and exit instrumentation calls must pair, so exit also runs on the patched
        // return. The back icon finishes the host activity and submit starts verification. Other
        // registered views, the fields and the placeholder, get click tracking and nothing more.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10392, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        int id = view.getId();
        if (id == IdResources.img_head_bar_left) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == IdResources.start_verify) {
            toRealPersonVerify();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * In "challenge" mode it returns the field's String tag when one is set, otherwise the typed
     * text. For example, a null tag yields what the user typed. A tag of another type would fail
     * the String cast.
     */
    private String getName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10387, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String name = inputName.getText().toString();
        if ("challenge".equals(this.authType)) {
            String realName = (String) inputName.getTag();
            return realName == null ? inputName.getText().toString() : realName;
        }
        return name;
    }


    /**
     * Same rule as getName, applied to the ID field and its tag.
     */
    private String getIdCard() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10388, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String idCard = inputCode.getText().toString();
        if ("challenge".equals(this.authType)) {
            String authText = (String) inputCode.getTag();
            return authText == null ? inputCode.getText().toString() : authText;
        }
        return idCard;
    }

    @Override
    public void onPause() {
        // The session pause is recorded before the patch check, so it happens even on the patched
        // path. The keyboard is then hidden using the name field's window token.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (inputName != null) {
            hideKeyboard(inputName);
        }
    }

    /**
     * 隐藏键盘
     */
    private static void hideKeyboard(View v) {
        // Ignores a null view. It uses the application context for the input method service and
        // passes 0 as the flags.
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 10395, new Class[]{View.class}, Void.TYPE).isSupported || v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) AppResources.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Parameters are injected here, before onCreateView reads them in loadVerifyInfo. A missing
     * activity or intent passes a null bundle.
     */
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The route's parameters arrive on the host page's intent.
        RouteBusFactory.injectParams(this, getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getExtras());
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    public void onStart() {
        // The session start is recorded before super.onStart and the end after it, so the
        // lifecycle work is bracketed.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralsavex.module.takephoto.person.PersonVerifyFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralsavex.module.takephoto.person.PersonVerifyFragment");
    }

    public void onResume() {
        // As in onStart, the resume begin and end calls bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralsavex.module.takephoto.person.PersonVerifyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralsavex.module.takephoto.person.PersonVerifyFragment");
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported to the trace session before the superclass handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}

package com.caldeto.tc2.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.collection.LongSparseArray;
import androidx.lifecycle.MutableLiveData;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.UserCredentials;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.KeyStoreCipher;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.DashboardActivity;
import com.caldeto.tc2.ftui.installer.view.FtuiInstallerActivity;
import com.caldeto.tc2.core.view.ProblemSigningInActivity;
import com.caldeto.tc2.customviews.TCPasswordEditText;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import apierror.ApiFailedException;
import apierror.RecoverAccountException;
import app.cache.CommonCache;
import app.adapter.AppConfig;
import app.feature.FeatureFlags;
import app.network.RetrofitClients;
import app.requests.LoginRequest;
import app.subscription.RequestManager;
import app.util.AppHelper;
import biometric.BiometricHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import schedulers.IoScheduler;
import uischedulers.MainScheduler;
import callbacks.BiometricCallback;
import eula.EulaFlowRequest;
import network.ApiRequestHandler;
import responses.misc.EulaListResponse;

/**
 * The sign-in screen. It picks the server environment stored by the developer switcher
 * ("default_env", prod when none), sends the user name and password as a LoginRequest (api key 1)
 * and, once the session, locations and their follow-up requests are loaded, opens the dashboard.
 */
public class LoginFragment extends BaseFragment implements BiometricCallback {
    public static final int NO_ERROR = 0;
    /**
     * Api key of the sign-in request and of the response published when the session is loaded.
     */
    public static final int LOGIN_API_KEY = 1;
    /**
     * Api key of the pre-login EULA list that follows a sign-in (the EULA screen's own key).
     */
    public static final int EULA_LIST_API_KEY = 3;
    public static int sharedState = NO_ERROR;

    public Context context;
    public Context loginContext;
    public EditText usernameField;
    public TCPasswordEditText passwordField;
    public View loginButton;
    public View textFieldLayout;
    public View loginProgressLayout;
    public TCTextView signingInText;
    public TCTextView errorText;
    public View cardLogoLayout;
    public View fieldsLayout;
    public View testDriveButton;
    public View copyrightLayout;
    public View mainLogoLayout;
    public View fingerprintIcon;
    public Animation fieldsScaleAnimation;
    public KeyStoreCipher cryptography;
    public BiometricPrompt biometricPromptCompat;
    public ActivityResultLauncher<Intent> resultLauncher;
    public final MutableLiveData<Boolean> biometricFallback = new MutableLiveData<>(false);
    public final ReentrantLock lock = new ReentrantLock();
    public ArrayList<?> ftueResponses;

    public boolean isProgressVisible;
    public boolean pendingLogin;
    public boolean isLoginInProgress;
    public boolean loginInProgress;
    public boolean loginRequested;
    public boolean isBiometricVerified;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * After ten seconds of signing in, the progress text says it is taking longer than usual
     * (shown only while the screen is visible).
     */
    private final Runnable slowLoginRunnable = () -> {
        if (getIsVisible()) {
            signingInText.setValidText(getString(R.string.msg_taking_a_bit));
        }
    };
    private String userName;
    private String password;
    private Disposable keySetupDisposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.loginContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyEnvironment();
        // While the user has fingerprint sign-in on, the key-store cipher that guards the saved credentials is made
        // off the main thread; with it the key is there, and biometric sign-in is offered where it can be.
        if (PreferenceHelper.getBooleanPref(context, "UseBiometric")) {
            keySetupDisposable = Observable.fromCallable(new BackgroundTask(0, this))
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(created -> {
                        if (biometricPromptCompat == null) {
                            biometricPromptCompat = BiometricHelper.createBiometricPrompt(this, this);
                        }
                        boolean requestRunning = loginInProgress || isLoginInProgress;
                        if (loginContext != null) {
                            PreferenceHelper.putBooleanPref(loginContext, "isKeyCreated", true);
                            if (!requestRunning) {
                                saveCredentials();
                            }
                        }
                        if (!requestRunning) {
                            hideProgressAndTimeout();
                            completePendingLogin();
                        }
                        BaseFragment.setViewVisibility(fingerprintIcon, isBiometricLoginAvailable() ? View.VISIBLE : View.GONE);
                        if (isBiometricLoginAvailable()) {
                            showBiometricPrompt();
                        }
                    });
        }
        // The switcher applies and stores its choice itself; coming back only rebuilds the clients
        // from the stored choice.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> applyEnvironment());
    }

    /**
     * Sets the server URLs from the stored environment code, 1003 (prod) when none is stored.
     */
    public final void applyEnvironment() {
        int environment = PreferenceHelper.getIntPref(context, "default_env");
        AppHelper.setEnvironment(environment == 0 ? 1003 : environment, context);
        RetrofitClients.initRetrofit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        usernameField = view.findViewById(R.id.username);
        passwordField = view.findViewById(R.id.password);
        loginButton = view.findViewById(R.id.login_button);
        textFieldLayout = view.findViewById(R.id.text_field_layout);
        loginProgressLayout = view.findViewById(R.id.login_progress_layout);
        signingInText = view.findViewById(R.id.signing_in_text);
        errorText = view.findViewById(R.id.error_text);
        cardLogoLayout = view.findViewById(R.id.card_logo_layout);
        fieldsLayout = view.findViewById(R.id.fields_layout);
        testDriveButton = view.findViewById(R.id.test_drive_button);
        copyrightLayout = view.findViewById(R.id.copyright_layout);
        mainLogoLayout = view.findViewById(R.id.main_logo_layout);
        fingerprintIcon = view.findViewById(R.id.fingerprint_icon);
        fieldsScaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fieldsScaleAnimation.setDuration(300);

        loginButton.setOnClickListener(new FieldClickListener(this, 0));
        errorText.setOnClickListener(new FieldClickListener(this, 1));
        passwordField.setOnEditorActionListener(new EditorActionListener(this));
        usernameField.setOnFocusChangeListener(new FieldFocusListener(this));
        passwordField.setOnFocusChangeListener(new FocusValidationListener(0, this));
        mainLogoLayout.setOnLongClickListener(new EnvironmentLongClickListener(this));
        view.findViewById(R.id.problem_signing_in).setOnClickListener(
                v -> startActivity(new Intent(context, ProblemSigningInActivity.class)));
        fingerprintIcon.setOnClickListener(v -> showBiometricPrompt());
        testDriveButton.setOnClickListener(v -> startTestDrive());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fieldsLayout.getLayoutParams();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, view,
                new Rect(), (int) (150 * getResources().getDisplayMetrics().density), params,
                params.leftMargin, params.topMargin, params.rightMargin));

        // A remembered user name is filled in; the password is never shown.
        UserCredentials credentials = PreferenceHelper.getBooleanPref(context, "isRemember")
                ? PreferenceHelper.getUserCredentials(context) : null;
        if (credentials != null) {
            usernameField.setText(credentials.getUserName());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(slowLoginRunnable);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (keySetupDisposable != null) {
            keySetupDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Starts a sign-in from the stored credentials, after a biometric check.
     */
    public final void startLogin() {
        UserCredentials credentials = PreferenceHelper.getUserCredentials(context);
        if (credentials == null) {
            loginRequested = false;
            return;
        }
        usernameField.setText(credentials.getUserName());
        passwordField.setText(credentials.getPassword());
        attemptLogin(true);
    }

    /**
     * Starts a sign-in from the typed fields; nothing is sent while a field is empty or invalid.
     */
    public final void startLogin(boolean automatic) {
        if (!areFieldsFilled() || !validateCredentials()) {
            return;
        }
        pendingLogin = false;
        hideErrorMessages();
        isLoginInProgress = true;
        attemptLogin(automatic);
    }

    /**
     * Shows the progress and sends the sign-in request. The response comes back through
     * onResponse or onError under api key 1.
     */
    public final void attemptLogin(boolean biometric) {
        userName = usernameField.getText().toString().trim();
        password = passwordField.getText().toString();
        loginInProgress = true;
        isProgressVisible = true;
        textFieldLayout.startAnimation(fieldsScaleAnimation);
        BaseFragment.setViewVisibility(textFieldLayout, View.GONE);
        BaseFragment.setViewVisibility(loginProgressLayout, View.VISIBLE);
        signingInText.setValidText(getString(R.string.signing_in));
        // After ten seconds the progress text says the sign-in is taking longer than usual.
        handler.postDelayed(slowLoginRunnable, 10000L);
        RequestManager.INSTANCE.makeRequest(new LoginRequest(userName, password),
                ApiRequestHandler.getInstance(), this);
    }

    /**
     * The test drive: as the live sign-in switches the app to its live mode first (EditorActionListener), this
     * switches it to the demo mode, in which the sign-in (api key 1, no user's credentials) and every request after it
     * are answered from the app's demo data.
     */
    public final void startTestDrive() {
        AppConfig.handleAction(AppConfig.MODE_DEMO, context);
        userName = null;
        password = null;
        isLoginInProgress = true;
        BaseFragment.setViewVisibility(textFieldLayout, View.GONE);
        BaseFragment.setViewVisibility(loginProgressLayout, View.VISIBLE);
        RequestManager.INSTANCE.makeRequest(new LoginRequest(null, null), ApiRequestHandler.getInstance(), this);
    }

    /**
     * A biometric check finished while a sign-in was waiting for it.
     */
    public final void proceedWithLogin() {
        pendingLogin = false;
        startLogin();
    }

    public final void cancelLogin() {
        RequestManager.INSTANCE.cancel(LOGIN_API_KEY);
        handler.removeCallbacks(slowLoginRunnable);
        loginInProgress = false;
        isLoginInProgress = false;
        pendingLogin = false;
    }

    public final void hideProgressAndTimeout() {
        handler.removeCallbacks(slowLoginRunnable);
        if (fieldsScaleAnimation != null) {
            fieldsScaleAnimation.cancel();
        }
        isProgressVisible = false;
        BaseFragment.setViewVisibility(loginProgressLayout, View.GONE);
        BaseFragment.setViewVisibility(textFieldLayout, View.VISIBLE);
    }

    public final void completePendingLogin() {
        pendingLogin = false;
        loginInProgress = false;
        isLoginInProgress = false;
    }

    @Override
    public void onResponse(BaseResponseModel response) {
        if (response.getApiKey() == EULA_LIST_API_KEY) {
            openNextScreen(((EulaListResponse) response).eulas);
            return;
        }
        if (response.getApiKey() != LOGIN_API_KEY) {
            return;
        }
        saveCredentials();
        hideProgressAndTimeout();
        completePendingLogin();
        navigateAfterLogin();
    }

    @Override
    public boolean onError(int apiKey, Exception exception) {
        if (apiKey != LOGIN_API_KEY) {
            return super.onError(apiKey, exception);
        }
        if (exception instanceof ApiFailedException) {
            onLoginError((ApiFailedException) exception);
        } else {
            onLoginError(new ApiFailedException(-999, exception == null ? "" : exception.getMessage()));
        }
        return true;
    }

    /**
     * A refused sign-in (wrong password, locked account) is published as an ApiFailedException,
     * which arrives here rather than in onError.
     */
    @Override
    public void onResult(int apiKey, ApiFailedException exception) {
        if (apiKey == LOGIN_API_KEY) {
            onLoginError(exception);
        }
    }

    /**
     * Shows why the sign-in failed and gives the fields back. A locked account offers the
     * recovery link.
     */
    public final void onLoginError(ApiFailedException error) {
        hideProgressAndTimeout();
        completePendingLogin();
        if (error instanceof RecoverAccountException && ((RecoverAccountException) error).response != null) {
            errorText.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            android.text.SpannableString text = new android.text.SpannableString(getString(R.string.msg_account_locked));
            text.setSpan(new AccountRecoverySpan(this, (RecoverAccountException) error), 0, text.length(), 0);
            errorText.setText(text);
            BaseFragment.setViewVisibility(errorText, View.VISIBLE);
        } else if (error.resultCode == -999) {
            showErrorMessage(getString(R.string.msg_login_failed));
        } else {
            showErrorMessage(getString(R.string.msg_invalid_credentials));
        }
        passwordField.setTextColor(getResources().getColor(R.color.honeywell_digital_red, null));
    }

    /**
     * Asks for the EULAs still to sign; the answer picks the next screen (openNextScreen).
     */
    public final void navigateAfterLogin() {
        RequestManager.INSTANCE.makeRequest(new EulaFlowRequest(EULA_LIST_API_KEY, false),
                ApiRequestHandler.getInstance(), this);
    }

    /**
     * EULAs to sign open the EULA screen (then the walkthrough); else an installer's invitation
     * opens the installer's set-up; else a pending feature prompt opens what's new; else the dashboard. The sign-in screen closes.
     */
    public final void openNextScreen(@Nullable LongSparseArray<?> eulas) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An installer's invitation link (ParseDeepLinkActivity) brings its token and URL for the installer's set-up.
        boolean installer = activity.getIntent().hasExtra("com.tc.universal.INTENT_EXTRA_FTUI_TOKEN");
        Class<?> next = eulas != null && eulas.size() > 0 ? EulaActivity.class
                : installer ? FtuiInstallerActivity.class
                : FeatureFlags.shouldShowFeature(versionCode(activity), activity) ? WhatsNewActivity.class
                : DashboardActivity.class;
        // The session ends after a spell without interaction (InactivityTimeoutReceiver reschedules itself).
        UIUtils.scheduleInactivityAlarm(DeviceUtils.getInactivityTimeout(), activity);
        Intent intent = new Intent(activity, next);
        if (next == FtuiInstallerActivity.class) {
            CommonCache.getInstance().installerFlow = true;
            intent.putExtras(activity.getIntent());
        }
        startActivity(intent);
        activity.finish();
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public final void saveCredentials() {
        if (userName != null && password != null) {
            PreferenceHelper.saveCredentials(context, new UserCredentials(userName, password), false);
        }
    }

    public final boolean isBiometricLoginAvailable() {
        return context != null && PreferenceHelper.getBooleanPref(context, "isKeyCreated")
                && BiometricHelper.isBiometricReady(context)
                && PreferenceHelper.getUserCredentials(context) != null;
    }

    public final void showBiometricPrompt() {
        if (biometricPromptCompat == null) {
            biometricPromptCompat = BiometricHelper.createBiometricPrompt(this, this);
        }
        biometricPromptCompat.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_login_title))
                .setNegativeButtonText(getString(R.string.use_password))
                .build());
    }

    public final boolean areFieldsFilled() {
        if (TextUtils.isEmpty(usernameField.getText()) || TextUtils.isEmpty(passwordField.getText())) {
            showErrorMessage(getString(R.string.msg_enter_credentials));
            return false;
        }
        return true;
    }

    /**
     * The user name may not be blank; the password is sent as typed.
     */
    public final boolean validateCredentials() {
        if (usernameField.getText().toString().trim().isEmpty()) {
            showErrorMessage(getString(R.string.msg_enter_credentials));
            return false;
        }
        return true;
    }

    public final void resetFields(boolean clearUserName, boolean clearPassword, boolean showError) {
        if (clearUserName) {
            usernameField.setText("");
        }
        if (clearPassword) {
            passwordField.setValidText("");
        }
        if (!showError) {
            hideErrorMessages();
        }
        clearErrorState();
    }

    public final void showErrorMessage(String message) {
        errorText.setValidText(message);
        BaseFragment.setViewVisibility(errorText, View.VISIBLE);
    }

    public final void hideErrorMessages() {
        BaseFragment.setViewVisibility(errorText, View.GONE);
    }

    public final void clearErrorState() {
        passwordField.setTextColor(usernameField.getCurrentTextColor());
    }

    public final void showNoInternetError() {
        showErrorMessage(getString(R.string.msg_no_internet));
    }
}

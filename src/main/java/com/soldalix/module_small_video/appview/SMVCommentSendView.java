/*
 * Comment input bar made of an EditText and a send icon. A caller may set a reply target and its
 * parent comment; this changes the hint and focuses the input. Pressing send with non-blank text
 * passes the target, the parent and the text to the send callback, then clears the text and the
 * target. Whether commenting is allowed is kept only as the input's enabled state, and
 * setCommentTarget and clearCommentTarget both read it.
 */
package com.soldalix.module_small_video.appview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldalix.live.R;
import com.soldalix.module_common.appview.BaseAppView;
import com.soldalix.module_small_video.model.SMVideoCommentModel;
import com.sd.lib.context.FContext;
import com.sd.lib.utils.context.FToast;

/**
 * 评论输入栏
 */
public class SMVCommentSendView extends BaseAppView implements TextWatcher, View.OnFocusChangeListener {
    /**
     * input框
     */
    private EditText mSmvEtInput;
    /**
     * 发送
     */
    private ImageView mSmvIvSend;

    /**
     * 发送评论的回调
     */
    private CommentSendCallback sendCallback;
    /**
     * 回复评论的目标
     */
    private SMVideoCommentModel mCommentTarget;
    /**
     * 回复的主评论
     */
    private SMVideoCommentModel mParentComment;

    public SMVCommentSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置回复评论的目标
     *
     * @param commentTarget 回复的目标
     * @param parentComment 回复的主评论
     */
    public void setCommentTarget(SMVideoCommentModel commentTarget, SMVideoCommentModel parentComment) {
        // When commenting is disabled the call is ignored, so no target is stored and the disabled
        // hint stays; commentTarget must be non-null because its nick name is read for the hint.
        if (!mSmvEtInput.isEnabled())
            return;
        mCommentTarget = commentTarget;
        mParentComment = parentComment;
        mSmvEtInput.setHint("回复：" + mCommentTarget.getNick_name());
        // Requesting focus triggers onFocusChange, which shows the soft keyboard.
        mSmvEtInput.requestFocus();
    }

    /**
     * 清除当前回复目标
     */
    public void clearCommentTarget() {
        // Only the target is reset; mParentComment keeps its value until the next
        // setCommentTarget.
        mCommentTarget = null;
        if (mSmvEtInput.isEnabled()) {
            mSmvEtInput.setHint(R.string.smv_comment_send_edit_hint);
        } else {
            mSmvEtInput.setHint(R.string.smv_comment_send_not_enabled);
        }
    }

    /**
     * 设置是否可以评论
     */
    public void setCanReplay(boolean canReplay) {
        // The hint is not changed here; clearCommentTarget chooses the hint from this enabled
        // state.
        mSmvEtInput.setEnabled(canReplay);
    }

    /**
     * 设置发送评论的回调
     */
    public void setSendCallback(CommentSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    /**
     * 获取发送评论的回调
     */
    public CommentSendCallback getSendCallback() {
        // Lazily installs a no-op callback so onClick can call it without a null check; a send
        // made before setSendCallback is simply dropped.
        if (sendCallback == null) {
            sendCallback = new CommentSendCallback() {
                @Override
                public void onSendClick(SMVideoCommentModel target, SMVideoCommentModel parent, String content) {

                }
            };
        }
        return sendCallback;
    }

    private void init() {
        setContentView(R.layout.smv_view_comment_send);
        initView();
        initListener();
    }

    private void initView() {
        mSmvEtInput = (EditText) findViewById(R.id.smv_et_comment_input);
        mSmvIvSend = (ImageView) findViewById(R.id.smv_iv_comment_send);
        // Starts disabled because the input starts empty; afterTextChanged enables it once there
        // is text.
        mSmvIvSend.setEnabled(false); // 默认灰色
    }

    private void initListener() {
        mSmvIvSend.setOnClickListener(this);
        mSmvEtInput.addTextChangedListener(this);
        mSmvEtInput.setOnFocusChangeListener(this);
    }

    /**
     * 获取评论内容
     */
    public String getText() {
        return mSmvEtInput.getText().toString();
    }

    /**
     * 清空输入框文字
     */
    public void clearText() {
        mSmvEtInput.setText(null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mSmvIvSend.getId()) {
            String inputText = getText();
            // Whitespace-only text such as two spaces passes the emptiness check in
            // afterTextChanged and enables the icon, so it is rejected here with a toast.
            if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(inputText.trim())) {
                FToast.show(getResources().getString(R.string.smv_comment_input_empty));
                return;
            }
            // The untrimmed text is passed on, so leading and trailing spaces reach the callback.
            getSendCallback().onSendClick(mCommentTarget, mParentComment, inputText);
            // 发送评论后要清空评论目标
            clearText();
            clearCommentTarget();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks emptiness only, not blankness, so a single space enables the icon.
        mSmvIvSend.setEnabled(!TextUtils.isEmpty(s));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gets the input method service through FContext and skips the call when the service is
        // null.
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) FContext.get().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mSmvEtInput, 0);
            }
        } else {
            InputMethodManager imm = (InputMethodManager) FContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mSmvEtInput.getWindowToken(),
                        0);
            }
        }
    }

    public interface CommentSendCallback {
        void onSendClick(SMVideoCommentModel targetComment, SMVideoCommentModel parentComment, String content);
    }
}

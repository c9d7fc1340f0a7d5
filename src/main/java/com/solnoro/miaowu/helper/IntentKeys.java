package com.solnoro.miaowu.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra keys shared between screens, and the picker's selection shared through a static list.
 */
public class IntentKeys {
    /**
     * MessageReceiveHandler puts a MessageInboxBean under this key to open
     * LCIMConversationActivity.
     */
    public static final String EXTRA_INBOX = "inbox";
    public static final String KEY_IMAGE_LOCAL_PATH = "imageLocalPath";
    public static final String KEY_IMAGE_URL = "imageUrl";
    /**
     * Callers clear selectedPaths before starting the picker, because the list is static and keeps
     * the last selection.
     */
    public static final String KEY_USER_ID = "userId";
    /** RegistActivity reads the nickname back under the literal "nickname". */
    public static final String KEY_NICKNAME = "nickname";
    /** The key io.togoto.imagezoomcrop.ImageCropActivity writes the cropped file path under. */
    public static final String EXTRA_CROPPED_PATH = "croppedPath";
    public static final String LOG_TAG = "LCIM";

    /** Paths chosen in SelectPictureActivity, in the order they were picked. */
    public static List<String> selectedPaths = new ArrayList<String>();
}

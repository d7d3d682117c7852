/*
 * Exposes the login module's string resources as fields under names that differ from the resource
 * names. The first block reads the api_-prefixed resources. The rest are screen texts, toasts and
 * labels. The tests compare these resources with what the screens show.
 */
package app.login;

/** Texts the login code shows. */
public final class StringIds {
    public static final int duplicatedEmail = R.string.api_duplicated_email;
    public static final int invalidEmail = R.string.api_invalid_email;
    public static final int invalidEmailMatch = R.string.api_invalid_email_match;
    public static final int connectError = R.string.api_connect_error;
    public static final int noError = R.string.api_no_error;
    public static final int genericError = R.string.api_generic_error;
    public static final int invalidName = R.string.api_invalid_name;
    public static final int invalidPassword = R.string.api_invalid_password;
    public static final int imageNotUploaded = R.string.api_image_not_uploaded;
    public static final int suspendedUser = R.string.api_suspended_user;
    public static final int userNotFound = R.string.api_user_not_found;
    public static final int duplicatedRegId = R.string.api_duplicated_reg_id;
    public static final int invalidCategory = R.string.api_invalid_category;
    public static final int invalidCoverPosition = R.string.api_invalid_cover_position;
    public static final int twoFaAlreadyEnabled = R.string.api_two_fa_already_enabled;
    public static final int invalid2fa = R.string.api_invalid_2fa;
    public static final int disabled2fa = R.string.api_disabled_2fa;
    public static final int invalidPasswordSize = R.string.api_invalid_password_size;
    public static final int requiredUserFields = R.string.api_required_user_fields;
    public static final int requiredCity = R.string.api_required_city;
    public static final int invalidDate = R.string.api_invalid_date;
    public static final int invalidSize = R.string.api_invalid_size;
    public static final int emptyOperation = R.string.api_empty_operation;
    public static final int invalidUserPassword = R.string.api_invalid_user_password;
    public static final int invalidPasswordConfirmation = R.string.api_invalid_password_confirmation;
    public static final int invalidCity = R.string.api_invalid_city;
    /**
     * context_error reads the action_unavailable resource, not a resource named after the field.
     */
    public static final int context_error = R.string.action_unavailable;
    public static final int account_deleted = R.string.account_deleted;
    /**
     * AccountScreensTest expects this text in the toast after an e-mail change.
     */
    public static final int email_changed = R.string.string_updated_email;
    /**
     * AccountScreensTest expects this text in the toast after a password is created for a social
     * account.
     */
    public static final int password_changed = R.string.password_changed;
    public static final int recover_email_sent = R.string.recover_email_sent;
    public static final int options_title = R.string.options_title;
    public static final int select_country = R.string.select_country;
    public static final int update_success = R.string.update_success;
    public static final int privacy_policy = R.string.privacy_policy;
    public static final int terms_of_use = R.string.terms_of_use;
    /**
     * read_terms_and_policy reads the resource spelled legal_decription, so a search for the field
     * name will not find the resource.
     */
    public static final int read_terms_and_policy = R.string.legal_decription;
    public static final int sign_up_success = R.string.sign_up_success;
    public static final int signInError = R.string.sign_in_error;
    /**
     * AccountScreensTest expects this label on the change-password button once the account has a
     * password.
     */
    public static final int account_change_password = R.string.account_change_password;
    /**
     * AccountScreensTest expects this label on that same button while a social account has no
     * password yet.
     */
    public static final int account_create_password = R.string.account_create_password;
}

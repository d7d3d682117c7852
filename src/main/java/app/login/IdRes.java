package app.login;

/** View ids the login screens look up. */
public final class IdRes {
    /** The login activity's fragment container: one id under two names. */
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int fragment_container = R.id.fragment_container;
    public static final int top_bar = R.id.top_bar;
    public static final int password = R.id.password;
    public static final int new_email = R.id.new_email;
    public static final int current_email = R.id.current_email;
    public static final int error = R.id.error;
    public static final int finalize = R.id.finalize;
    public static final int current_password = R.id.current_password;
    public static final int new_password = R.id.new_password;
    public static final int check_password = R.id.check_password;
    public static final int delete_accout_title = R.id.delete_accout_title;
    public static final int delete_button = R.id.delete_button;
    public static final int email = R.id.email;
    public static final int options_container = R.id.options_container;
    public static final int options_list = R.id.options_list;
    public static final int name = R.id.name;
    public static final int city = R.id.city;
    public static final int country = R.id.country;
    public static final int city_selector_container = R.id.city_selector_container;
    public static final int day = R.id.day;
    public static final int data_scroll_view = R.id.data_scroll_view;
    public static final int facebook_data_button = R.id.facebook_data_button;
    public static final int last_name = R.id.last_name;
    public static final int progress_bar = R.id.progress_bar;
    public static final int userPhoto = R.id.userPhoto;
    public static final int cover_image = R.id.cover_image;
    public static final int checkbox_terms = R.id.checkbox_terms;
    public static final int terms_text = R.id.terms_text;
    public static final int sign_in_with_apple_button = R.id.sign_in_with_apple_button;
    public static final int enter_apple_text = R.id.enter_apple_text;
    public static final int background_view = R.id.background_view;
    public static final int enter_default = R.id.enter_default;
    public static final int email_edit_text = R.id.email_edit_text;
    public static final int exit = R.id.exit;
    public static final int enter_facebook = R.id.enter_facebook;
    public static final int enter_facebook_text = R.id.enter_facebook_text;
    public static final int footer_image = R.id.footer_image;
    public static final int footer_old_images = R.id.footer_old_images;
    public static final int enter_google = R.id.enter_google;
    public static final int enter_google_text = R.id.enter_google_text;
    public static final int password_edit_text = R.id.password_edit_text;
    public static final int recover_password = R.id.recover_password;
    public static final int signup = R.id.signup;
    public static final int terms_of_use = R.id.terms_of_use;
    public static final int titleImage = R.id.titleImage;
    public static final int text_root = R.id.text_root;
    public static final int option_text = R.id.option_text;
    public static final int change_email = R.id.change_email;
    public static final int change_password = R.id.change_password;
    public static final int personal_data = R.id.personal_data;
    public static final int delete_account = R.id.delete_account;
    public static final int logout = R.id.logout;
}

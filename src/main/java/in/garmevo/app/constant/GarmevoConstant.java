/*
 * Collects the text shared across the app: web service paths, HTTP header names, field and key
 * names, keys labelled for shared preferences and SQLite, font file paths and validation patterns.
 * Fields declared in an interface are implicitly public, static and final, and these are
 * compile-time constants, so their values are copied into every class that reads them; a changed
 * value takes effect only once those classes are rebuilt. Several constants hold the same text and
 * so act as aliases, yet editing one leaves the others unchanged.
 */
package in.garmevo.app.constant;

/**
 * 
 * Constants used throughout the application.
 * 
 */
public interface GarmevoConstant {

	String PUBLIC_PATH = "public_path";
	int PRIVATE_MODE = 0;
	String LOGIN_URL = "user/login";
	String SERVICES_URL = "settings";
	String RETRIEVE = "retrieve";
	// Login url retrieve module constant
	String SESSION_NAME = "session_name";
	String SESSION_TYPE = "session_type";
	String GARMEVO_LOGIN_CHECK = "garmevo_login_check";
	String CHECK_AGAIN = "Check Again";
	String EXIT = "Exit";
	String SESSION_ID = "sessid";
	String TOKEN = "token";
	String USER_ID = "uid";
	/**
	 * Value is the standard HTTP request header name for cookies.
	 */
	String WEB_SERVICES_COOKIES = "Cookie";
	/**
	 * WEB_SERVICES_ACCEPT and WEB_SERVICES_HEADER_ACCEPT hold the same text, so either gives the
	 * Accept header name.
	 */
	String WEB_SERVICES_ACCEPT = "Accept";
	String WEB_SERVICES_HEADER_ACCEPT = "Accept";
	String WEB_SERVICES_HEADER_CONTENT_TYPE = "Content-Type";
	String WEB_SERVICES_TOKEN_HEADER = "X-CSRF-Token";
	String ENCODING = "UTF-8";
	/**
	 * Ends in a slash, so text appended directly becomes the next path segment, e.g.
	 * SESSION_VALIDATE + "abc" gives "session_validate/abc".
	 */
	String SESSION_VALIDATE = "session_validate/";

	// user field constant
	String USER_NAME = "rsp_name";
	String USER_POINTS = "points";
	/**
	 * Like NODE_URL, PRODUCT_LIST_URL, TAXONOMY_TERM_URL and NEWS_DETAILS, this path ends in a
	 * slash, so appended text forms the next segment.
	 */
	String USER_PROFILE_URL = "user_profile/";
	String TYPE = "type";
	String USER_MAIL = "user_mail";
	String USER_MOBILE = "rsp_mobile";
	String USER_PIC = "user_pic";
	String USER_LEVEL = "rsp_level";
	String USER_CITY = "city";
	String LOADING_TITLE = "Loading...";
	String CLICKED_ITEM_ID = "clickedItemId";

	// Create node url retrieve
	String NODE_URL = "node/";

	// product list url
	String PRODUCT_LIST_URL = "products/";
	String PRODUCT_IMAGE = "image";
	String ENTITY_TYPE = "entity_type";
	String PRODUCT_TITLE = "title";
	String FIELD_IMG = "field_img";
	String UND = "und";
	String NODE_FEATURES = "field_features";
	String PRODUCT = "product";
	String DESCRIPTION = "description";
	String IMGURL = "imgurl";
	String TECH_SPECIFICATION = "field_technical_specifications";
	String VIDEO_FIELD = "field_product_video";
	String PRODUCT_NODE_ID = "nid";

	/* Taxonomy Vocabulary API end points */

	String TAXONOMY_VOCABULARY_URL = "taxonomy_vocabulary";
	String TAXONOMY_MACHINE_NAME = "machine_name";

	// URL model constants
	String LOGIN_TYPE = "login_type";

	// Products category list constants.
	String TAXONOMY_TID = "tid";

	String TAXONOMY_VID = "vid";

	/**
	 * Taxonomy term constants
	 */

	String TAXONOMY_MACHINE_VALUE = "products";

	// Product Category field constant
	String JSON_RESPONSE = "jsonresponse";

	/**
	 * Taxonomy term API endpoints.
	 */

	String TAXONOMY_TERM_URL = "taxonomy_term/";
	String PRODUCT_CATEGORY_IMAGE = "img_uri";

	// constants for field_features in product
	String DESC_BODY = "body";
	String MAIN_URL = "url";

	/**
	 * String array of product category responce from taxonomy_term
	 */
	String RESPONSE_PRODUCT_CATEGORY_STRING = "jsonPorductsCategoryListResponseString";

	String EMPTY_STRING = "";

	String SIGNING_IN = "Signing In";

	// String array for product category Constant.
	String PRODUCT_CATEGORY_NAMES = "listProCategory";

	/**
	 * Written out in full rather than built from TAXONOMY_VOCABULARY_URL, so changing that
	 * constant does not change this one.
	 */
	String TAXONOMY_VOCABULARY_GET_TREE_URL = "taxonomy_vocabulary/getTree";

	String PUSH_NOTIFICATION = "push_notifications";
	String IS_FIRST_NOTIFICATION = "notification_id";
	String IS_TABLET = "is_tablet";
	String MOBILE_SIZE = "mobile_size";

	String PRODUCT_CATEGORY_TYPE = "product_category_type";

	// Constants for creating pitches.
	String CUSTOMER_ID = "cid";
	String ESTIMATED_TIME = "estimated_time";
	String STATUS = "status";

	// Constants for check already login
	String IS_ALREADY_LOGIN = "already_login";
	String IS_FIRST_TIME = "isFirstTime";
	String WORK_OFF_LINE = "work_offline";

	// extra constant
	String WEB_SERVICE_PARAM_EMAIL_ID = "username";
	String WEB_SERVICE_PARAM_PASSWORD = "password";
	String LOADING = "Please wait...";
	String IS_FROM_LIST = "isFromList";
	String CONTACT_PERSON_ID = "cpid";
	String CONTACT_PERSON_NAME = "cpname";
	/**
	 * TRUE and FALSE are strings, not booleans, so compare them with equals, e.g.
	 * TRUE.equals(value), since == on strings compares references.
	 */
	String TRUE = "true";
	String FALSE = "false";
	String NO = "no";

	String DEFAULT_TRACKERID = "0";

	// CONSTANT USED FOR NEWS

	String NEWS_URL = "news/retrieve";
	String SAFE_VALUE = "safe_value";
	String STATE = "state";

	String DELETE = "delete";
	String NEWS = "news";

	String IMAGE_URL = "image_url/retrieve";

	String IMAGE_BITMAP = "image_bitmap";

	String UNIQUE_DEVICE_ID = "unique_device_id";
	String USER_ZONE = "zone";
	String USER_RETAILER = "retailer";
	String USER_RETAILER_TYPE = "retailer_type";
	String PROCESS = "process";
	// Product detail related strings.

	String NAME_CONSTANT = "name";
	String PRODUCT_VIDEO_URL = "prod_video_url";
	String PRODUCT_BROCHURE_URL = "pro_brochure_url";
	String IS_DETAILING_DOCUMENT_CLICKED = "isDetailingDocumentClicked";
	String PRODUCT_BROCHURE_VIDEO = "brochure/retrieve";

	String FID = "fid";
	String FILE_URI = "uri";
	String FILE_NAME = "file_name";

	String FROM_SPLASH_SCREEN = "from_splash_screen";

	// Announcement Constants Section

	String ANNOUNCEMENT = "info_dispenser";

	String CREATED_DATE = "created_date";
	String DETAILING_DOCUMENT_URL = "detailing_document";
	String ANNOUNCEMENT_DETAILS = "announcement_details";
	String ANNOUNCEMENT_TEXT = "announcement";
	String ANNOUNCEMENT_TITLE = "announcement_title";
	String ANNOUNCEMENT_NEW = "announcementNew";
	String IS_FIRST_TIME_ANNOUNCEMENT = "is_first_time_announcement";

	/**
	 * These are relative paths, and the font files must carry exactly these lower-case names.
	 */
	String FONTS_GOTHAM_BOLD_WEBFONT = "fonts/gotham-bold-webfont.ttf";
	String FONTS_GOTHAM_BOOK_WEBFONT = "fonts/gotham-book-webfont.ttf";
	String FONTS_GOTHAM_BLACK_WEBFONT = "fonts/gotham-black-webfont.ttf";
	String FONTS_GOTHAM_BOOK_ITALIC_WEBFONT = "fonts/gotham-bookitalic-webfont.ttf";

	// SHARED PREFERENCE STRINGS
	String CLICKED_BY_HOME_CATEGORY = "clicked_by_home_category";

	String CLICKED_BY_HOME = "clicked_by_home";
	String IS_FIRST_TIME_PRO_CATEGORY = "first_time_pro_category";
	String IS_FIRST_TIME_PRO_CATEGORY_FRAG = "first_time_pro_category_frag";
	String IS_FIRST_TIME_HOME_PAGE = "first_time_home_page";
	String IS_FIRST_TIME_PRO_DETAILS_FRAG = "first_time_pro_details_frag";
	String IS_TRAINING_FIRST_TIME = "is_training_first_time";
	String IS_NEWS_FIRST_TIME = "is_news_first_time";
	/**
	 * The value is_first_time_inserting differs from the constant name, so code must read it
	 * through this constant.
	 */
	String IS_FIRST_TIME_USER_PROFILE = "is_first_time_inserting";
	String IS_FIRST_TIME_CUSTOMER_LIST = "isFirstTimeCustomerList";
	String IS_FIRST_TIME_DETAILING_DOCUMENT = "isFirstTimeDetailingDocument";

	/**
	 * Holds the same text as PITCH_ITEM_ENTITY_TYPE.
	 */
	String IS_DETAILING_DOCUMENT = "detailed_document";
	String NEWS_DETAILS = "news/";

	/*
	 * SQLITE STRINGS
	 */

	// tracker module string
	String ADDRESS_DATA = "address_data";
	String ADDRESS_ONE = "addline_one";
	String ADDRESS_TWO = "addline_two";
	String PINCODE = "pincode";
	String CITY_NAME = "city_name_name";
	String ADDRESS_NAME = "address_name";
	String LATITUDE = "latitude";
	String LONGITUDE = "longitude";
	/**
	 * POST_LATITUDE and POST_LONGITUDE repeat the text of LATITUDE and LONGITUDE, so both pairs
	 * name the same keys.
	 */
	String POST_LATITUDE = "latitude";
	String POST_LONGITUDE = "longitude";

	/*
	 * Detailing Document
	 */

	String IS_FIRST_TIME_PITCH_ITEM_LIST = "isfirsttimeItemList";
	String DD_TITLE = "title";
	String DD_FILE_NAME = "filename";

	String DD_URL = "uri";

	/*
	 * POST PITCH END TIME CONTACT PERSON ID ETC
	 */

	String DD_NID = "ddnid";
	String DD_PRODUCT_ID = "pnid";

	String GUID = "guid";

	String POST_GUID = "device_key";

	/**
	 * Same text as PID.
	 */
	String POST_PITCH_ID = "pid";
	/**
	 * End time maps to checkout_time and start time to checkin_time.
	 */
	String POST_END_TIME = "checkout_time";
	String POST_START_TIME = "checkin_time";
	String SEND_PITCH_DATA_URL = "insertcheckin/checkin_detail_insert";
	String POST_CUSTOMER_ID = "customer_id";

	String POST_CONTACT_PERSON_ID = "contact_person_id";
	String CUSTOMER_LIST_URL = "customer/retrieve";
	String CUSTOMER_NAME = "customer_name";
	String CUSTOMER_TYPE = "name";
	/**
	 * This is the standard media type for form bodies, where pairs are joined as key=value with &,
	 * e.g. username=a&password=b.
	 */
	String APPLICATION_FORM_URLENCODED = "application/x-www-form-urlencoded";

	String FIRST = "first";
	/**
	 * This is the four-character text null, not the null reference, so "null".equals(x) is false
	 * when x is null.
	 */
	String NULL = "null";

	String PRODUCT_NAME = "product_name";

	/*
	 * Tablet Strings
	 */
	String SCHEDULE_LIST = "schedule_list";
	String ASYNC_TASK_IN_LIST_FRAGMENT = "async_task_in_list_fragment";
	String IS_FIRST_TIME_PITCH_LIST = "is_first_time_pitch_list";
	String PITCH_LIST_URL = "pitch_list";
	String PITCH_NAME = "pitch_name";
	String PITCH_START_TIME = "pitch_start_time";
	String PITCH_END_TIME = "pitch_end_time";
	String PITCH_CREATED_BY = "pitch_created_by";
	String PITCH_ITEM_LIST_URL = "pitch_item_list";

	String PITCH_ITEM_ENTITY_TYPE = "detailed_document";
	String PITCH_DETAILING_DOCUMENT_FID = "pitchDetailingDocumentFid";

	String IS_PITCH_ALREADY_RUNNING = "isPitchAlreadyRunning";
	String PITCH_IMAGE = "img_url";

	/*
	 * Question model strings
	 */

	String IS_FIRST_TIME_QUESTION_LIST = "is_first_time_question_list";
	String QUESTION_TITLE = "question";
	String QUESTION_ALLOW_PHOTO = "allow_photo";
	String QUESTION_YES_NO = "qtype";
	String MANDATORY = "mandatory";
	String QUESTION_GEN_COMMENT = "gen_comment";
	String QUESTION_LIST_URL = "audit_questions";
	String QUESTION_CUSTOMER_TYPE = "name";
	String QUESTION_ID = "qlid";

	String QUESTION_TRACKID = "track_id";

	String BROCHURE_FIELD = "field_brochure";

	/**
	 * These upper-case values are distinct keys from SESSION_NAME and SESSION_ID, because string
	 * keys compare case-sensitively.
	 */
	String PUT_SESSION_NAME = "SESSION_NAME";
	String PUT_SESSION_ID = "SESSION_ID";

	// Validation strings
	String REG_EX_EMAIL_ADDRESS_VALIDATION = ".+@.+\\.[a-z]+";
	/**
	 * Takes an optional leading digit with an optional space or hyphen, then three digits with
	 * optional parentheses, then either 3+4 digits or seven letters or digits. Example: 1-(555)
	 * 123-4567 is read as 1-, then (555), then a space, then 123-4567.
	 */
	String REG_EX_PHONE_NUMBER_VALIDATION_US = "^([0-9]( |-)?)?(\\(?[0-9]{3}\\)?|[0-9]{3})( |-)?([0-9]{3}( |-)?[0-9]{4}|[a-zA-Z0-9]{7})$";

	String FILE_DOWNLOADED = "isDownloaded";

	// Ratings
	String GOLD_BADGE = "gold_badge";
	String PLATINUM_BADGE = "platinum_badge";
	String SILVER_BADGE = "silver_badge";
	String COMPANY = "company";
	String SKILLS = "skills";
	String RATING_URL = "rating/retrieve";
	String RATE_VALUE = "value";
	String TRAINING_NAME = "training";
	/**
	 * Shares the text body with DESC_BODY.
	 */
	String TRAINING_VIDEO_URL = "body";

	String PID = "pid";
	String TRAININGS_TYPE = "is_first_time";
	String TRAINING_IMAGE_URL = "image";
	String TRAINING_DATE = "date";
	String TRAINING_TAKEN = "taken";
	String TRAININGS = "trainings";
	String TRAINING_URL = "user_training/retrieve";

	/**
	 * This is a bare line feed, not the platform separator that System.lineSeparator() returns.
	 */
	String NEW_LINE = "\n";

	/*
	 * Quiz screen option Constants..
	 */
	String QUESTION_SID = "quesid";
	String QUESTION_IS_DEFAULT = "isdefault";
}

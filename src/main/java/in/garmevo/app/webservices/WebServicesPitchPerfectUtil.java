package in.garmevo.app.webservices;

import in.garmevo.app.constant.GarmevoConstant;

/**
 * The server calls of the customer visits: customers, pitches and audit questions. Each returns
 * the answer's body, "" when the server cannot be reached; url is the server's base URL.
 */
public class WebServicesPitchPerfectUtil {

	/**
	 * The HTTP status of the latest call as text, e.g. "200"; "0" when it got no answer.
	 */
	public static String responseMessageCode = "0";

	public static String callWebserviceCustomerList(String cookie, String token, String process,
			String url) {
		String response = WebserviceGarmevoUtil.callWebService(url
				+ GarmevoConstant.CUSTOMER_LIST_URL, true, cookie, token, GarmevoConstant.PROCESS,
				process);
		responseMessageCode = WebserviceGarmevoUtil.responseMessageCode;
		return response;
	}

	public static String callWebserviceCustomerPitchList(String cookie, String token, String url) {
		String response = WebserviceGarmevoUtil.callWebService(url
				+ GarmevoConstant.PITCH_LIST_URL, true, cookie, token);
		responseMessageCode = WebserviceGarmevoUtil.responseMessageCode;
		return response;
	}

	public static String callWebserviceQuestionList(String cookie, String token, String url) {
		String response = WebserviceGarmevoUtil.callWebService(url
				+ GarmevoConstant.QUESTION_LIST_URL, true, cookie, token);
		responseMessageCode = WebserviceGarmevoUtil.responseMessageCode;
		return response;
	}
}

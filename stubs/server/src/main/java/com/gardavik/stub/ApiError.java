// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

/**
 * A refusal: the server answers HTTP 200 with the ErrorCode header and the message, Base64 of its
 * UTF-8 bytes, in the ErrorMessage header, as DXHttpAgent reads them.
 */
final class ApiError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/** Session unknown or expired: the app then runs the login configuration again. */
	static final String SESSION_EXPIRED = "2000";
	/** The call needs a logged-in member: the screen closes and the login screen is offered. */
	static final String NEED_LOGIN = "2070";
	/** Wrong password: the screen offers password retrieval. */
	static final String WRONG_PASSWORD = "600";
	static final String UNKNOWN_ACCOUNT = "601";
	static final String ALREADY_REGISTERED = "602";
	static final String WRONG_PHONE_CODE = "603";
	/** The hotel has no room left for the request: the booking screens show the message. */
	static final String NO_ROOM = "400";
	static final String INSUFFICIENT = "410";
	/** Not a member of that hotel brand (user/getThirdPartyMember, hotel/getHotelGoodList). */
	static final String NOT_BRAND_MEMBER = "2010";
	static final String BAD_REQUEST = "1000";
	static final String NOT_FOUND = "1004";

	final String code;

	ApiError(String code, String message) {
		super(message);
		this.code = code;
	}
}

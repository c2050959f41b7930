/*
 * Single shared mapper whose methods take an ApiResponse and first reject a null response through
 * Intrinsics.checkNotNullParameter.
 */
package unnamed;

import java.util.ArrayList;

public final class ResponseMapper {
	public static final ResponseMapper instance = new ResponseMapper();

	private ResponseMapper() {
	}

	public final MappedResponse parseResponse(ApiResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
		new ArrayList();
		throw null;
	}

	public final MappedResponse parseErrorResponse(ApiResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
		new ArrayList();
		throw null;
	}
}

/*
 * Defines a GraphQL mutation for the Apollo client that sends a required SignInInput, declared in
 * the document as SessionTokenInput!, and reads back an optional object carrying __typename,
 * clientMutationId and token. Builder or the constructor creates it, both rejecting a null input,
 * and Variables writes that input under the key "input". On the reply, DataMapper reads the
 * top-level sessionToken field and hands the nested object to SessionTokenMapper. Callers then
 * reach the value through getSessionToken and getToken: the first may return null, but once an
 * object exists the second cannot.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.SignInInput;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import java.io.IOException;
import okio.ByteString;

public final class SessionTokenMutation extends StandardOperation implements Mutation {
	/**
	 * Selection order here matches SessionToken.fields, whose indexes 0 to 2 the mapper and
	 * marshaller use for __typename, clientMutationId and token.
	 */
	public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation SessionToken($input: SessionTokenInput!) {\n"
			+ "  sessionToken(input: $input) {\n"
			+ "    __typename\n"
			+ "    clientMutationId\n"
			+ "    token\n"
			+ "  }\n"
			+ "}"
	);

	public static final OperationName OPERATION_NAME = new OperationName() {
		@Override
		public String name() {
			return "SessionToken";
		}
	};

	private final Variables variables;

	public SessionTokenMutation(SignInInput input) {
		Utils.checkNotNull(input, "input == null");
		variables = new Variables( input);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
		return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
	}

	@Override
	public String operationId() {
		// Fixed identifier paired with QUERY_DOCUMENT. The composer can send it as the
		// persisted-query hash instead of, or with, the document text, so both must change
		// together.
		return "4d1d646c4b19435e65686a5c744423e274ad69ad2de275f5dfcd8c7600adba31";
	}

	@Override
	public ResponseFieldMapper<Data> responseFieldMapper() {
		return new Data.DataMapper();
	}

	@Override
	public String queryDocument() {
		return QUERY_DOCUMENT;
	}

	@Override
	public Object wrapData(Operation.Data operationData) {
		return wrapData((Data) operationData);
	}

	@Override
	public Variables variables() {
		return variables;
	}

	public Data wrapData(Data data) {
		return data;
	}

	@Override
	public OperationName name() {
		return OPERATION_NAME;
	}

	public static class Data implements Operation.Data {
		/**
		 * The true flag marks sessionToken optional, so a Data built from a reply may hold a null
		 * payload and getSessionToken can return null.
		 */
		static final ResponseField[] fields = { ResponseField.forObject("sessionToken",
				"sessionToken",
				new UnmodifiableMapBuilder<String, Object>(1)
						.put("input",
								new UnmodifiableMapBuilder<String, Object>(2)
										.put("kind","Variable")
										.put("variableName","input")
										.build())
						.build(), true, Collections.emptyList()) };

		/**
		 * Nullable payload; marshaller() passes null instead of calling marshaller() on it.
		 */
		final SessionToken sessionToken;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public Data(SessionToken sessionToken) {
			this.sessionToken = sessionToken;
		}

		@Override
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					writer.writeObject(fields[0], sessionToken != null ? sessionToken.marshaller() : null);
				}
			};
		}

		/**
		 * Callers must check the result for null before calling getToken on it.
		 */
		public SessionToken getSessionToken() {
			return sessionToken;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof Data) {
				Data that = (Data) o;
				return ((this.sessionToken == null) ? (that.sessionToken == null) : this.sessionToken.equals(that.sessionToken));
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
				// A null payload contributes 0, so such a Data hashes to exactly 1000003.
				hashCodeValue ^= ((sessionToken == null) ? 0 : sessionToken.hashCode());
				hashCodeComputed = true;
			}
			return hashCodeValue;
		}

		@Override
		public String toString() {
			if (toStringCache == null) {
				toStringCache = "Data{"+"sessionToken=" + sessionToken+ "}";
			}
			return toStringCache;
		}

		public static final class DataMapper implements ResponseFieldMapper<Data> {
			/**
			 * Created once per DataMapper and reused for each reply it maps.
			 */
			final SessionToken.SessionTokenMapper sessionTokenMapper = new SessionToken.SessionTokenMapper();

			@Override
			public Data map(ResponseReader responseReader) {
				// readObject gives the callback a reader scoped to the nested object, so
				// SessionTokenMapper reads indexes of SessionToken.fields, not Data.fields.
				final SessionToken sessionToken = responseReader.readObject(fields[0], new ResponseReader.ObjectReader<SessionToken>() {
							@Override
							public SessionToken read(ResponseReader reader) {
								return sessionTokenMapper.map(reader);
							}
				});
				return new Data(sessionToken);
			}
		}
	}

	public static final class Variables extends Operation.Variables {
		private final SignInInput input;

		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		Variables(SignInInput input) {
			this.input = input;
			valueMap.put("input", input);
		}

		@Override
		public InputFieldMarshaller marshaller() {
			return new InputFieldMarshaller() {
				@Override
				public void marshal(InputFieldWriter writer) throws IOException {
					// Depends on input being non-null, which the mutation's constructor checks
					// before creating Variables.
					writer.writeObject("input", input.marshaller());
				}
			};
		}

		@Override
		public Map<String, Object> valueMap() {
			return Collections.unmodifiableMap(valueMap);
		}
	}

	public static final class Builder {
		private SignInInput input;

		Builder() {
		}

		/**
		 * setInput accepts null and only build checks it, so an unset input fails there rather
		 * than during request composition.
		 */
		public Builder setInput(SignInInput input) {
			this.input = input;
			return this;
		}

		public SessionTokenMutation build() {
			Utils.checkNotNull(input, "input == null");
			return new SessionTokenMutation(input);
		}
	}

	public static class SessionToken {
		/**
		 * All three entries have optional set to false, which the constructor enforces with
		 * checkNotNull.
		 */
		static final ResponseField[] fields = { ResponseField.forString("__typename",
				"__typename", null, false, Collections.emptyList()), ResponseField.forString("clientMutationId",
				"clientMutationId",
				null, false, Collections.emptyList()), ResponseField.forString("token",
				"token",
				null, false, Collections.emptyList()) };

		final String typename;

		final String clientMutationId;

		final String token;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public SessionToken(String typename, String clientMutationId,
				String token) {
			// Each check runs before its assignment, and a reply missing any of the three strings
			// makes SessionTokenMapper fail here with NullPointerException.
			Utils.checkNotNull(typename, "__typename == null");
			this.typename = typename;
			Utils.checkNotNull(clientMutationId, "clientMutationId == null");
			this.clientMutationId = clientMutationId;
			Utils.checkNotNull(token, "token == null");
			this.token = token;
		}

		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					writer.writeString(fields[0], typename);
					writer.writeString(fields[1], clientMutationId);
					writer.writeString(fields[2], token);
				}
			};
		}

		/**
		 * Never null for a constructed SessionToken, since the constructor rejects a null token.
		 */
		public String getToken() {
			return token;
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof SessionToken) {
				SessionToken that = (SessionToken) o;
				// Compares all three fields with no null guards, relying on the constructor's
				// checks.
				return this.typename.equals(that.typename)
						&& this.clientMutationId.equals(that.clientMutationId)
						&& this.token.equals(that.token);
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
				hashCodeValue ^= typename.hashCode();
				hashCodeValue = hashCodeValue * 1000003 ^ clientMutationId.hashCode();
				// Multiplication binds tighter than XOR, so each step is (h * 1000003) ^ next.
				// Overflow wraps in int arithmetic, and swapping the fields changes the result.
				hashCodeValue = hashCodeValue * 1000003 ^ token.hashCode();
				hashCodeComputed = true;
			}
			return hashCodeValue;
		}

		@Override
		public String toString() {
			if (toStringCache == null) {
				// The cached text includes the token value itself, so any log of this object
				// contains it.
				toStringCache = "SessionToken{"+"__typename=" + typename+ ", "+"clientMutationId=" + clientMutationId+ ", "+"token=" + token+ "}";
			}
			return toStringCache;
		}

		public static final class SessionTokenMapper implements ResponseFieldMapper<SessionToken> {
			@Override
			public SessionToken map(ResponseReader responseReader) {
				// Reads in the same order as fields, so each value lands in its matching
				// constructor argument.
				final String typename = responseReader.readString(fields[0]);
				final String clientMutationId = responseReader.readString(fields[1]);
				final String token = responseReader.readString(fields[2]);
				return new SessionToken(typename, clientMutationId, token);
			}
		}
	}
}

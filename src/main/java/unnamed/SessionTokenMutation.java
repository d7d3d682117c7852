package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.SignInInput;
import u.b.a.h.s_2;

public final class SessionTokenMutation implements u.b.a.h.l {
	/**
	 * The GraphQL variable type is SessionTokenInput while the Java parameter is SignInInput; the
	 * payload adds token to the usual two fields.
	 */
	public static final String QUERY_DOCUMENT = u.b.a.h.u.k.a("mutation SessionToken($input: SessionTokenInput!) {\n"
			+ "  sessionToken(input: $input) {\n"
			+ "    __typename\n"
			+ "    clientMutationId\n"
			+ "    token\n"
			+ "  }\n"
			+ "}"
	);

	/**
	 * Must stay equal to the operation name inside QUERY_DOCUMENT.
	 */
	public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
		@Override
		public String name() {
			return "SessionToken";
		}
	};

	private final Variables variables;

	/**
	 * Builder.build runs the same check first, so both construction paths refuse a missing input.
	 */
	public SessionTokenMutation(SignInInput input) {
		u.b.a.h.u.r.b(input, "input == null");
		variables = new Variables( input);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public c0.h a(boolean exposeNulls, boolean prettyPrint, s_2 scalarTypeAdapters) {
		return u.b.a.h.u.h.a(this, exposeNulls, prettyPrint, scalarTypeAdapters);
	}

	@Override
	public String b() {
		return "4d1d646c4b19435e65686a5c744423e274ad69ad2de275f5dfcd8c7600adba31";
	}

	@Override
	public u.b.a.h.u.m<Data> c() {
		return new Data.DataMapper();
	}

	@Override
	public String d() {
		return QUERY_DOCUMENT;
	}

	@Override
	public Object e(u.b.a.h.m.a operationData) {
		// Casts without a type test, so operation data of any other class throws
		// ClassCastException.
		return adaptData((Data) operationData);
	}

	@Override
	public Variables f() {
		return variables;
	}

	public Data adaptData(Data data) {
		return data;
	}

	@Override
	public u.b.a.h.n name() {
		return OPERATION_NAME;
	}

	public static class Data implements u.b.a.h.m.a {
		/**
		 * The argument map binds the input argument to the $input variable by name; keep
		 * variableName in step with QUERY_DOCUMENT.
		 */
		static final u.b.a.h.q[] fields = { u.b.a.h.q.f("sessionToken",
				"sessionToken",
				new u.b.a.h.u.q<String, Object>(1)
						.b("input",
								new u.b.a.h.u.q<String, Object>(2)
										.b("kind","Variable")
										.b("variableName","input")
										.a())
						.a(), true, Collections.emptyList()) };

		/**
		 * Nullable payload; a() passes null instead of calling marshaller() on it.
		 */
		final SessionToken sessionToken;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public Data(SessionToken sessionToken) {
			this.sessionToken = sessionToken;
		}

		@Override
		public u.b.a.h.u.n a() {
			return new u.b.a.h.u.n() {
				@Override
				public void a(u.b.a.h.u.p writer) {
					writer.c(fields[0], sessionToken != null ? sessionToken.marshaller() : null);
				}
			};
		}

		/**
		 * May return null, since the constructor accepts a null payload.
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
			// Computed once, flag written last. A null payload leaves the value at 1000003.
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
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

		public static final class DataMapper implements u.b.a.h.u.m<Data> {
			/**
			 * One nested mapper per DataMapper, reused for every response it reads.
			 */
			final SessionToken.SessionTokenMapper sessionTokenMapper = new SessionToken.SessionTokenMapper();

			@Override
			public Data a(u.b.a.h.u.o responseReader) {
				final SessionToken sessionToken = responseReader.e(fields[0], new u.b.a.h.u.o.c<SessionToken>() {
							@Override
							public SessionToken a(u.b.a.h.u.o reader) {
								return sessionTokenMapper.a(reader);
							}
				});
				return new Data(sessionToken);
			}
		}
	}

	public static final class Variables extends u.b.a.h.m.b {
		private final SignInInput input;

		/**
		 * LinkedHashMap keeps insertion order; transient leaves it out of Java serialization.
		 */
		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		Variables(SignInInput input) {
			this.input = input;
			valueMap.put("input", input);
		}

		@Override
		public u.b.a.h.u.f b() {
			return new u.b.a.h.u.f() {
				@Override
				public void a(u.b.a.h.u.g writer) {
					writer.c("input", input.a());
				}
			};
		}

		@Override
		public Map<String, Object> c() {
			// Read-only view of the live map, not a copy.
			return Collections.unmodifiableMap(valueMap);
		}
	}

	public static final class Builder {
		private SignInInput input;

		Builder() {
		}

		public Builder setInput(SignInInput input) {
			this.input = input;
			return this;
		}

		public SessionTokenMutation build() {
			u.b.a.h.u.r.b(input, "input == null");
			return new SessionTokenMutation(input);
		}
	}

	public static class SessionToken {
		/**
		 * Order matters: marshaller() and the mapper address entries by index, 0 __typename, 1
		 * clientMutationId, 2 token.
		 */
		static final u.b.a.h.q[] fields = { u.b.a.h.q.g("__typename",
				"__typename", null, false, Collections.emptyList()), u.b.a.h.q.g("clientMutationId",
				"clientMutationId",
				null, false, Collections.emptyList()), u.b.a.h.q.g("token",
				"token",
				null, false, Collections.emptyList()) };

		final String typename;

		final String clientMutationId;

		final String token;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		/**
		 * All three strings go through the same check as the mutation input; equals and hashCode
		 * dereference them without a null test, so they depend on it.
		 */
		public SessionToken(String typename, String clientMutationId,
				String token) {
			u.b.a.h.u.r.b(typename, "__typename == null");
			this.typename = typename;
			u.b.a.h.u.r.b(clientMutationId, "clientMutationId == null");
			this.clientMutationId = clientMutationId;
			u.b.a.h.u.r.b(token, "token == null");
			this.token = token;
		}

		public u.b.a.h.u.n marshaller() {
			return new u.b.a.h.u.n() {
				@Override
				public void a(u.b.a.h.u.p writer) {
					writer.e(fields[0], typename);
					writer.e(fields[1], clientMutationId);
					writer.e(fields[2], token);
				}
			};
		}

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
				// Each field folds in as hash * 1000003 ^ next, so field order affects the result.
				hashCodeValue = hashCodeValue * 1000003 ^ clientMutationId.hashCode();
				hashCodeValue = hashCodeValue * 1000003 ^ token.hashCode();
				hashCodeComputed = true;
			}
			return hashCodeValue;
		}

		@Override
		public String toString() {
			if (toStringCache == null) {
				toStringCache = "SessionToken{"+"__typename=" + typename+ ", "+"clientMutationId=" + clientMutationId+ ", "+"token=" + token+ "}";
			}
			return toStringCache;
		}

		public static final class SessionTokenMapper implements u.b.a.h.u.m<SessionToken> {
			@Override
			public SessionToken a(u.b.a.h.u.o responseReader) {
				// Reads follow the index order of fields, matching the constructor's parameter
				// order.
				final String typename = responseReader.d(fields[0]);
				final String clientMutationId = responseReader.d(fields[1]);
				final String token = responseReader.d(fields[2]);
				return new SessionToken(typename, clientMutationId, token);
			}
		}
	}
}

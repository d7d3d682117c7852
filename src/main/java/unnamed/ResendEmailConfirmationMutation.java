package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.ClientMutationInput;
import u.b.a.h.s_2;

public final class ResendEmailConfirmationMutation implements u.b.a.h.l {
	/**
	 * The GraphQL variable type is MutationInput while the Java parameter is ClientMutationInput;
	 * the payload selects only __typename and clientMutationId.
	 */
	public static final String QUERY_DOCUMENT = u.b.a.h.u.k.a("mutation ResendEmailConfirmation($input: MutationInput!) {\n"
			+ "  resendEmailConfirmation(input: $input) {\n"
			+ "    __typename\n"
			+ "    clientMutationId\n"
			+ "  }\n"
			+ "}"
	);

	/**
	 * Must stay equal to the operation name inside QUERY_DOCUMENT.
	 */
	public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
		@Override
		public String name() {
			return "ResendEmailConfirmation";
		}
	};

	private final Variables variables;

	/**
	 * Builder.build runs the same check first, so both construction paths refuse a missing input.
	 */
	public ResendEmailConfirmationMutation(ClientMutationInput input) {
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
		return "1c9f10d73757d4521bb5f674ee5d55d7ef445ce4cb26a3d42cbbf21eaf46e986";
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
		static final u.b.a.h.q[] fields = { u.b.a.h.q.f("resendEmailConfirmation",
				"resendEmailConfirmation",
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
		final ResendEmailConfirmation resendEmailConfirmation;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public Data(ResendEmailConfirmation resendEmailConfirmation) {
			this.resendEmailConfirmation = resendEmailConfirmation;
		}

		@Override
		public u.b.a.h.u.n a() {
			return new u.b.a.h.u.n() {
				@Override
				public void a(u.b.a.h.u.p writer) {
					writer.c(fields[0], resendEmailConfirmation != null ? resendEmailConfirmation.marshaller() : null);
				}
			};
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof Data) {
				Data that = (Data) o;
				return ((this.resendEmailConfirmation == null) ? (that.resendEmailConfirmation == null) : this.resendEmailConfirmation.equals(that.resendEmailConfirmation));
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Computed once, flag written last. A null payload leaves the value at 1000003.
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
				hashCodeValue ^= ((resendEmailConfirmation == null) ? 0 : resendEmailConfirmation.hashCode());
				hashCodeComputed = true;
			}
			return hashCodeValue;
		}

		@Override
		public String toString() {
			if (toStringCache == null) {
				toStringCache = "Data{"+"resendEmailConfirmation=" + resendEmailConfirmation+ "}";
			}
			return toStringCache;
		}

		public static final class DataMapper implements u.b.a.h.u.m<Data> {
			/**
			 * One nested mapper per DataMapper, reused for every response it reads.
			 */
			final ResendEmailConfirmation.ResendEmailConfirmationMapper resendEmailConfirmationMapper = new ResendEmailConfirmation.ResendEmailConfirmationMapper();

			@Override
			public Data a(u.b.a.h.u.o responseReader) {
				final ResendEmailConfirmation resendEmailConfirmation = responseReader.e(fields[0], new u.b.a.h.u.o.c<ResendEmailConfirmation>() {
							@Override
							public ResendEmailConfirmation a(u.b.a.h.u.o reader) {
								return resendEmailConfirmationMapper.a(reader);
							}
				});
				return new Data(resendEmailConfirmation);
			}
		}
	}

	public static final class Variables extends u.b.a.h.m.b {
		private final ClientMutationInput input;

		/**
		 * LinkedHashMap keeps insertion order; transient leaves it out of Java serialization.
		 */
		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		Variables(ClientMutationInput input) {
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
		private ClientMutationInput input;

		Builder() {
		}

		public Builder setInput(ClientMutationInput input) {
			this.input = input;
			return this;
		}

		public ResendEmailConfirmationMutation build() {
			u.b.a.h.u.r.b(input, "input == null");
			return new ResendEmailConfirmationMutation(input);
		}
	}

	public static class ResendEmailConfirmation {
		/**
		 * Order matters: marshaller() and the mapper address entries by index, 0 for __typename
		 * and 1 for clientMutationId.
		 */
		static final u.b.a.h.q[] fields = { u.b.a.h.q.g("__typename",
				"__typename", null, false, Collections.emptyList()), u.b.a.h.q.g("clientMutationId",
				"clientMutationId",
				null, false, Collections.emptyList()) };

		final String typename;

		final String clientMutationId;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		/**
		 * Both strings go through the same check as the mutation input; equals and hashCode
		 * dereference them without a null test, so they depend on it.
		 */
		public ResendEmailConfirmation(String typename, String clientMutationId) {
			u.b.a.h.u.r.b(typename, "__typename == null");
			this.typename = typename;
			u.b.a.h.u.r.b(clientMutationId, "clientMutationId == null");
			this.clientMutationId = clientMutationId;
		}

		public u.b.a.h.u.n marshaller() {
			return new u.b.a.h.u.n() {
				@Override
				public void a(u.b.a.h.u.p writer) {
					writer.e(fields[0], typename);
					writer.e(fields[1], clientMutationId);
				}
			};
		}

		@Override
		public boolean equals(Object o) {
			if (o == this) {
				return true;
			}
			if (o instanceof ResendEmailConfirmation) {
				ResendEmailConfirmation that = (ResendEmailConfirmation) o;
				return this.typename.equals(that.typename)
						&& this.clientMutationId.equals(that.clientMutationId);
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
				hashCodeValue ^= typename.hashCode();
				// Each field folds in as hash * 1000003 ^ next, so swapping the two strings
				// generally changes the result.
				hashCodeValue = hashCodeValue * 1000003 ^ clientMutationId.hashCode();
				hashCodeComputed = true;
			}
			return hashCodeValue;
		}

		@Override
		public String toString() {
			// Built once; the fields are final, so the cached text cannot go stale.
			if (toStringCache == null) {
				toStringCache = "ResendEmailConfirmation{"+"__typename=" + typename+ ", "+"clientMutationId=" + clientMutationId+ "}";
			}
			return toStringCache;
		}

		public static final class ResendEmailConfirmationMapper implements u.b.a.h.u.m<ResendEmailConfirmation> {
			@Override
			public ResendEmailConfirmation a(u.b.a.h.u.o responseReader) {
				final String typename = responseReader.d(fields[0]);
				final String clientMutationId = responseReader.d(fields[1]);
				return new ResendEmailConfirmation(typename, clientMutationId);
			}
		}
	}
}

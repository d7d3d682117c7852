package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.PasswordInput;
import u.b.a.h.s_2;

public final class RemoveAccountMutation implements u.b.a.h.l {
	/**
	 * The mutation returns a bare scalar, so unlike the other operations there is no selection set
	 * and no __typename to read back.
	 */
	public static final String QUERY_DOCUMENT = u.b.a.h.u.k.a("mutation RemoveAccount($input: PasswordInput!) {\n" + "  removeAccount(input: $input)\n" + "}"
	);

	/**
	 * Must stay equal to the operation name inside QUERY_DOCUMENT.
	 */
	public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
		@Override
		public String name() {
			return "RemoveAccount";
		}
	};

	private final Variables variables;

	/**
	 * Builder.build runs the same check first, so both ways of constructing refuse a missing
	 * input.
	 */
	public RemoveAccountMutation(PasswordInput input) {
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
		return "cb57abc3678bbbbbfcbc98916f757d9ebd29de0f3e5d6d7f74dd969a6189454f";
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
		 * The argument map binds the field's input argument to the $input variable by name;
		 * renaming the variable in QUERY_DOCUMENT needs the same change to variableName here.
		 */
		static final u.b.a.h.q[] fields = { u.b.a.h.q.a("removeAccount",
				"removeAccount",
				new u.b.a.h.u.q<String, Object>(1)
						.b("input",
								new u.b.a.h.u.q<String, Object>(2)
										.b("kind","Variable")
										.b("variableName","input")
										.a())
						.a(), true, Collections.emptyList()) };

		/**
		 * Nullable; equals, hashCode and toString all accept a null result.
		 */
		final Boolean removeAccount;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public Data(Boolean removeAccount) {
			this.removeAccount = removeAccount;
		}

		@Override
		public u.b.a.h.u.n a() {
			return new u.b.a.h.u.n() {
				@Override
				public void a(u.b.a.h.u.p writer) {
					writer.d(fields[0], removeAccount);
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
				return ((this.removeAccount == null) ? (that.removeAccount == null) : this.removeAccount.equals(that.removeAccount));
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Computed once, with the flag written only after the value. Example: TRUE gives
			// 1000003 ^ 1231 = 1001100, FALSE gives 1000003 ^ 1237 = 1001110, null leaves 1000003.
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
				hashCodeValue ^= ((removeAccount == null) ? 0 : removeAccount.hashCode());
				hashCodeComputed = true;
			}
			return hashCodeValue;
		}

		@Override
		public String toString() {
			if (toStringCache == null) {
				toStringCache = "Data{"+"removeAccount=" + removeAccount+ "}";
			}
			return toStringCache;
		}

		public static final class DataMapper implements u.b.a.h.u.m<Data> {
			@Override
			public Data a(u.b.a.h.u.o responseReader) {
				final Boolean removeAccount = responseReader.f(fields[0]);
				return new Data(removeAccount);
			}
		}
	}

	public static final class Variables extends u.b.a.h.m.b {
		private final PasswordInput input;

		/**
		 * LinkedHashMap keeps keys in insertion order; transient leaves the map out of Java
		 * serialization.
		 */
		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		Variables(PasswordInput input) {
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
		private PasswordInput input;

		Builder() {
		}

		public Builder setInput(PasswordInput input) {
			this.input = input;
			return this;
		}

		public RemoveAccountMutation build() {
			u.b.a.h.u.r.b(input, "input == null");
			return new RemoveAccountMutation(input);
		}
	}
}

/*
 * Defines a GraphQL mutation for the Apollo client that sends a required PasswordInput as the
 * variable "input" and reads back one nullable boolean. Builder and the constructor both reject a
 * null input. Variables then exposes that input as a name-to-value map and as a marshaller that
 * writes it into the request. composeRequestBody passes the operation to
 * OperationRequestBodyComposer, which draws on queryDocument, operationId and variables. The reply
 * is parsed by DataMapper into Data, using the field layout in Data.fields.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.PasswordInput;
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

public final class RemoveAccountMutation extends StandardOperation implements Mutation {
	/**
	 * Minified once at class load. The variable name "input" declared here is the key that
	 * Variables writes and that Data.fields binds the removeAccount argument to, so all three must
	 * change together.
	 */
	public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation RemoveAccount($input: PasswordInput!) {\n" + "  removeAccount(input: $input)\n" + "}"
	);

	public static final OperationName OPERATION_NAME = new OperationName() {
		@Override
		public String name() {
			return "RemoveAccount";
		}
	};

	private final Variables variables;

	public RemoveAccountMutation(PasswordInput input) {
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
		// Fixed identifier for the document above. The composer can send it as the persisted-query
		// hash in place of, or beside, the document text, so it must be replaced whenever
		// QUERY_DOCUMENT changes.
		return "cb57abc3678bbbbbfcbc98916f757d9ebd29de0f3e5d6d7f74dd969a6189454f";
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
		 * Index 0 is the only entry, and both the marshaller and DataMapper use it. The argument
		 * map records that removeAccount takes its input argument from the variable named input.
		 * The true flag marks the field optional, which is why the value is held as a nullable
		 * Boolean.
		 */
		static final ResponseField[] fields = { ResponseField.forBoolean("removeAccount",
				"removeAccount",
				new UnmodifiableMapBuilder<String, Object>(1)
						.put("input",
								new UnmodifiableMapBuilder<String, Object>(2)
										.put("kind","Variable")
										.put("variableName","input")
										.build())
						.build(), true, Collections.emptyList()) };

		final Boolean removeAccount;

		/**
		 * Lazy caches for hashCode and toString. Volatile lets other threads see the filled
		 * values, and a race only makes two threads compute the same result from the final field.
		 */
		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public Data(Boolean removeAccount) {
			this.removeAccount = removeAccount;
		}

		@Override
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					writer.writeBoolean(fields[0], removeAccount);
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
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
				// Null contributes 0, so a null result hashes to 1000003. Boolean.TRUE has hash
				// 1231, which gives 1000003 ^ 1231 = 1001100.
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

		public static final class DataMapper implements ResponseFieldMapper<Data> {
			@Override
			public Data map(ResponseReader responseReader) {
				final Boolean removeAccount = responseReader.readBoolean(fields[0]);
				return new Data(removeAccount);
			}
		}
	}

	public static final class Variables extends Operation.Variables {
		private final PasswordInput input;

		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		Variables(PasswordInput input) {
			this.input = input;
			valueMap.put("input", input);
		}

		@Override
		public InputFieldMarshaller marshaller() {
			return new InputFieldMarshaller() {
				@Override
				public void marshal(InputFieldWriter writer) throws IOException {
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
		private PasswordInput input;

		Builder() {
		}

		public Builder setInput(PasswordInput input) {
			this.input = input;
			return this;
		}

		/**
		 * setInput accepts null and only this method checks it, so an unset input fails at build
		 * time rather than when the request is composed.
		 */
		public RemoveAccountMutation build() {
			Utils.checkNotNull(input, "input == null");
			return new RemoveAccountMutation(input);
		}
	}
}

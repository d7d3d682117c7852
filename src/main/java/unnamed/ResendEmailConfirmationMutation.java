/*
 * Defines a GraphQL mutation for the Apollo client that sends a required ClientMutationInput,
 * declared in the document as MutationInput!, and reads back an optional object holding __typename
 * and clientMutationId. Builder or the constructor creates it, both rejecting a null input, and
 * Variables serializes that input under the key "input". On the reply, DataMapper reads the
 * top-level field and hands the nested object to ResendEmailConfirmationMapper, which builds
 * ResendEmailConfirmation from its own field array. Each class's fields array fixes the indexes
 * that its mapper and marshaller use, in the same order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.ClientMutationInput;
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

public final class ResendEmailConfirmationMutation extends StandardOperation implements Mutation {
	/**
	 * The selection set must match ResendEmailConfirmation.fields entry for entry, since that
	 * array drives both reading and writing of the nested object.
	 */
	public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation ResendEmailConfirmation($input: MutationInput!) {\n"
			+ "  resendEmailConfirmation(input: $input) {\n"
			+ "    __typename\n"
			+ "    clientMutationId\n"
			+ "  }\n"
			+ "}"
	);

	public static final OperationName OPERATION_NAME = new OperationName() {
		@Override
		public String name() {
			return "ResendEmailConfirmation";
		}
	};

	private final Variables variables;

	public ResendEmailConfirmationMutation(ClientMutationInput input) {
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
		// hash in place of, or beside, the document text, so it must change together with
		// QUERY_DOCUMENT.
		return "1c9f10d73757d4521bb5f674ee5d55d7ef445ce4cb26a3d42cbbf21eaf46e986";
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
		 * The argument map binds the input argument to the variable named input. The true flag
		 * marks the field optional, so the payload this Data holds may be null.
		 */
		static final ResponseField[] fields = { ResponseField.forObject("resendEmailConfirmation",
				"resendEmailConfirmation",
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
		final ResendEmailConfirmation resendEmailConfirmation;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public Data(ResendEmailConfirmation resendEmailConfirmation) {
			this.resendEmailConfirmation = resendEmailConfirmation;
		}

		@Override
		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					writer.writeObject(fields[0], resendEmailConfirmation != null ? resendEmailConfirmation.marshaller() : null);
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
				// Null-aware comparison, so two Data objects with null payloads are equal.
				return ((this.resendEmailConfirmation == null) ? (that.resendEmailConfirmation == null) : this.resendEmailConfirmation.equals(that.resendEmailConfirmation));
			}
			return false;
		}

		@Override
		public int hashCode() {
			if (!hashCodeComputed) {
				hashCodeValue = 1000003;
				// A null payload contributes 0, so such a Data hashes to exactly 1000003.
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

		public static final class DataMapper implements ResponseFieldMapper<Data> {
			/**
			 * Created once per DataMapper and reused for every reply it maps.
			 */
			final ResendEmailConfirmation.ResendEmailConfirmationMapper resendEmailConfirmationMapper = new ResendEmailConfirmation.ResendEmailConfirmationMapper();

			@Override
			public Data map(ResponseReader responseReader) {
				// readObject hands the callback a reader positioned inside the nested object, so
				// the sub-mapper reads indexes of ResendEmailConfirmation.fields rather than
				// Data.fields.
				final ResendEmailConfirmation resendEmailConfirmation = responseReader.readObject(fields[0], new ResponseReader.ObjectReader<ResendEmailConfirmation>() {
							@Override
							public ResendEmailConfirmation read(ResponseReader reader) {
								return resendEmailConfirmationMapper.map(reader);
							}
				});
				return new Data(resendEmailConfirmation);
			}
		}
	}

	public static final class Variables extends Operation.Variables {
		private final ClientMutationInput input;

		private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

		Variables(ClientMutationInput input) {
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
			// Read-only view, so callers cannot add or replace entries after construction.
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
			// setInput accepts null and only this method checks it, so an unset input fails at
			// build time rather than when the request is composed.
			Utils.checkNotNull(input, "input == null");
			return new ResendEmailConfirmationMutation(input);
		}
	}

	public static class ResendEmailConfirmation {
		/**
		 * Both entries have the optional flag set to false, matching the checkNotNull calls in the
		 * constructor. Index 0 is __typename and index 1 is clientMutationId, for both the
		 * marshaller and the mapper.
		 */
		static final ResponseField[] fields = { ResponseField.forString("__typename",
				"__typename", null, false, Collections.emptyList()), ResponseField.forString("clientMutationId",
				"clientMutationId",
				null, false, Collections.emptyList()) };

		final String typename;

		final String clientMutationId;

		private transient volatile String toStringCache;

		private transient volatile int hashCodeValue;

		private transient volatile boolean hashCodeComputed;

		public ResendEmailConfirmation(String typename, String clientMutationId) {
			// A missing __typename or clientMutationId in the reply makes the mapper fail here
			// with NullPointerException instead of producing a partly empty object.
			Utils.checkNotNull(typename, "__typename == null");
			this.typename = typename;
			Utils.checkNotNull(clientMutationId, "clientMutationId == null");
			this.clientMutationId = clientMutationId;
		}

		public ResponseFieldMarshaller marshaller() {
			return new ResponseFieldMarshaller() {
				@Override
				public void marshal(ResponseWriter writer) {
					writer.writeString(fields[0], typename);
					writer.writeString(fields[1], clientMutationId);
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
				// No null checks are needed because the constructor rejects null for both fields.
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
				// Multiplication binds tighter than XOR, so each step is (h * 1000003) ^ next. Int
				// overflow wraps, which keeps the result in range, and the result depends on field
				// order.
				hashCodeValue = hashCodeValue * 1000003 ^ clientMutationId.hashCode();
				hashCodeComputed = true;
			}
			return hashCodeValue;
		}

		@Override
		public String toString() {
			if (toStringCache == null) {
				// Built once from final fields, so the cached text cannot go stale.
				toStringCache = "ResendEmailConfirmation{"+"__typename=" + typename+ ", "+"clientMutationId=" + clientMutationId+ "}";
			}
			return toStringCache;
		}

		public static final class ResendEmailConfirmationMapper implements ResponseFieldMapper<ResendEmailConfirmation> {
			@Override
			public ResendEmailConfirmation map(ResponseReader responseReader) {
				final String typename = responseReader.readString(fields[0]);
				final String clientMutationId = responseReader.readString(fields[1]);
				return new ResendEmailConfirmation(typename, clientMutationId);
			}
		}
	}
}

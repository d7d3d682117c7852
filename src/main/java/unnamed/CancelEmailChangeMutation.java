/*
 * Builds the CancelEmailChange GraphQL mutation from one ClientMutationInput and reads back only
 * the echoed clientMutationId and its __typename. The constructor, which Builder.build() also
 * calls, rejects a null input, and Variables writes that input under the key "input" when
 * OperationRequestBodyComposer composes the body. On the response side, Data.Mapper reads the
 * optional cancelEmailChange object and hands it to CancelEmailChange.CancelEmailChangeMapper,
 * which requires both of its strings to be non-null. The marshallers write the same tree back out
 * in FIELDS order, and each response class caches its hashCode and toString after first use.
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

public final class CancelEmailChangeMutation extends StandardOperation implements Mutation {
    /**
     * The response names selected here (cancelEmailChange, __typename, clientMutationId) are the
     * names the FIELDS arrays below read, so the two must be changed together.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation CancelEmailChange($input: MutationInput!) {\n" +
                    "  cancelEmailChange(input: $input) {\n" +
                    "    __typename\n" +
                    "    clientMutationId\n" +
                    "  }\n" +
                    "}"
    );

    /**
     * One shared instance, returned by name(). The string matches the operation name in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override public String name() {
            return "CancelEmailChange";
        }
    };

    /**
     * Set once in the constructor. It holds the operation's only variable.
     */
    private final Variables variables;

    /**
     * Null is rejected before Variables is built, so the request fails at construction rather than
     * during body composition.
     */
    public CancelEmailChangeMutation(ClientMutationInput input) {
        Utils.checkNotNull(input, "input == null");
        variables = new Variables(input);
    }

    @Override
    public String operationId() {
        // A constant string, returned for every instance regardless of input.
        return "7df55f7f3162bc062145c03470ab89948f3bdcdf337042c2fc4516f3bdaae489";
    }

    @Override public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * A response of any type other than Data fails the cast.
     */
    @Override
    public Object wrapData(Operation.Data operationData) {
        return wrapData((Data) operationData);
    }

    /**
     * Returns the same Variables object on each call.
     */
    @Override public Variables variables() {
        return variables;
    }

    /**
     * A new Data.Mapper on each call, each with its own nested CancelEmailChangeMapper.
     */
    @Override public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Body composition is delegated, with this operation, both flags and the scalar adapters
        // passed through unchanged.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Identity overload, used by wrapData(Operation.Data) once the cast succeeds.
     */
    public Data wrapData(Data data) {
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the input until build(). The null check is deferred to that call.
     */
    public static final class Builder {
        private ClientMutationInput input;

        Builder() {
        }

        public Builder input(ClientMutationInput input) {
            this.input = input;
            return this;
        }

        /**
         * Input is checked here and again in the constructor.
         */
        public CancelEmailChangeMutation build() {
            Utils.checkNotNull(input, "input == null");
            return new CancelEmailChangeMutation(input);
        }
    }

    public static final class Variables extends Operation.Variables {
        /**
         * Insertion-ordered and transient. It holds only the "input" entry, added in the
         * constructor.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final ClientMutationInput input;

        /**
         * Package-private. In this file it is only created by the operation's constructor, after
         * its null check.
         */
        Variables(ClientMutationInput input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Input cannot be null here, because the constructor checked it before
                    // creating this Variables.
                    writer.writeObject("input", input.marshaller());
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view of the live map, not a copy.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static class Data implements Operation.Data {
        static final ResponseField[] FIELDS;

        static {
            // The argument map {input: {kind: "Variable", variableName: "input"}} records that
            // cancelEmailChange takes the operation variable $input.
            ResponseField[] fields = new ResponseField[1];
            UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(1);
            UnmodifiableMapBuilder inputVariable = new UnmodifiableMapBuilder<>(2);
            inputVariable.put("kind", "Variable");
            inputVariable.put("variableName", "input");
            arguments.put("input", inputVariable.build());
            // The true flag marks cancelEmailChange as optional, so Data may hold null for it.
            fields[0] = ResponseField.forObject("cancelEmailChange", "cancelEmailChange", arguments.build(), true, Collections.emptyList());
            FIELDS = fields;
        }

        /**
         * Null when the response field is null. equals, hashCode and the marshaller all guard
         * against that case.
         */
        final CancelEmailChange cancelEmailChange;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        /**
         * Written after cachedHashCode, so seeing true through this volatile guarantees the hash
         * is visible. Racing threads compute the same value.
         */
        private transient volatile boolean hashCodeComputed;

        /**
         * No null check here, because the field is optional.
         */
        public Data(CancelEmailChange cancelEmailChange) {
            this.cancelEmailChange = cancelEmailChange;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // When cancelEmailChange is absent, null is written instead of calling a
                    // marshaller.
                    writer.writeObject(FIELDS[0], cancelEmailChange != null ? cancelEmailChange.marshaller() : null);
                }
            };
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.cancelEmailChange == null) ? (that.cancelEmailChange == null) : this.cancelEmailChange.equals(that.cancelEmailChange));
            }
            return false;
        }

        /**
         * Example: with cancelEmailChange null, h = 1 × 1000003 ^ 0 = 1000003. Otherwise the
         * child's hash is XORed in.
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (cancelEmailChange == null) ? 0 : cancelEmailChange.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        @Override
        public String toString() {
            // Built on first call and then reused, since the field is final.
            if (cachedToString == null) {
                cachedToString = "Data{"
                        + "cancelEmailChange=" + cancelEmailChange
                        + "}";
            }
            return cachedToString;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One instance per Data.Mapper, reused for every map call.
             */
            final CancelEmailChange.CancelEmailChangeMapper cancelEmailChangeMapper = new CancelEmailChange.CancelEmailChangeMapper();

            @Override
            public Data map(ResponseReader reader) {
                // Whatever readObject returns for the field, including null, goes straight to the
                // Data constructor.
                return new Data(
                        reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<CancelEmailChange>() {
                            @Override
                            public CancelEmailChange read(ResponseReader reader) {
                                return cancelEmailChangeMapper.map(reader);
                            }
                        })
                );
            }
        }
    }

    public static class CancelEmailChange {
        /**
         * Both entries are required strings, indexed by position: 0 is __typename and 1 is
         * clientMutationId. The marshaller and mapper both depend on this order.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList())
        };

        final String typename;

        final String clientMutationId;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        /**
         * Both strings must be non-null. A response missing either one fails here, while the
         * mapper is running.
         */
        public CancelEmailChange(String typename, String clientMutationId) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Both fields are written in FIELDS order, with no null branches, because the
                    // constructor guarantees values.
                    writer.writeString(FIELDS[0], typename);
                    writer.writeString(FIELDS[1], clientMutationId);
                }
            };
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CancelEmailChange) {
                CancelEmailChange that = (CancelEmailChange) o;
                // Compared without null guards, since the constructor rejects null for both
                // fields.
                return this.typename.equals(that.typename)
                        && this.clientMutationId.equals(that.clientMutationId);
            }
            return false;
        }

        /**
         * Worked form: h = ((1 × 1000003) ^ typename hash) × 1000003 ^ clientMutationId hash. Both
         * terms are always present.
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= clientMutationId.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        @Override
        public String toString() {
            // Computed once from the two final fields and then returned from the cache.
            if (cachedToString == null) {
                cachedToString = "CancelEmailChange{"
                        + "__typename=" + typename + ", "
                        + "clientMutationId=" + clientMutationId
                        + "}";
            }
            return cachedToString;
        }

        public static final class CancelEmailChangeMapper implements ResponseFieldMapper<CancelEmailChange> {
            @Override
            public CancelEmailChange map(ResponseReader reader) {
                // Reads in FIELDS order, matching the constructor's parameters. Both are strings,
                // so swapping the reads would compile but store each value in the wrong field.
                return new CancelEmailChange(
                        reader.readString(FIELDS[0]),
                        reader.readString(FIELDS[1])
                );
            }
        }
    }
}

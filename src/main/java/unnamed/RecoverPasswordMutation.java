/*
 * Defines a GraphQL mutation that passes a required EmailInput as $input to recoverPassword and
 * reads back that object's __typename and clientMutationId. The input is wrapped in Variables by
 * the constructor or Builder. The client obtains request bytes from composeRequestBody and parses
 * the reply with the Data.Mapper from responseFieldMapper, which reads the single nullable
 * recoverPassword field through RecoverPassword.Mapper. Response objects are immutable, write
 * themselves back out in FIELDS order, and memoize toString and hashCode.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.EmailInput;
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

public final class RecoverPasswordMutation extends StandardOperation implements Mutation {
    /**
     * Minified once when the class loads. The $input variable named here is the same name used as
     * the Variables key and as the variableName in Data.FIELDS.
     */
    public static final String OPERATION_DOCUMENT = QueryDocumentMinifier.minify("mutation recoverPassword($input: RecoverPasswordInput!) {\n" +
            "  recoverPassword(input: $input) {\n" +
            "    __typename\n" +
            "    clientMutationId\n" +
            "  }\n" +
            "}");

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "recoverPassword";
        }
    };

    private final Variables variables;

    public RecoverPasswordMutation(EmailInput input) {
        // A null input is refused up front, because Variables.marshaller later calls
        // input.marshaller() without a check.
        Utils.checkNotNull(input, "input == null");
        this.variables = new Variables(input);
    }

    @Override
    public String operationId() {
        // Independent of the input; every instance reports this same constant.
        return "bdabc6e388dc3ccfd840426efd9a6fce8cbbb9179a4bd9d00ab4c2dcc85e428e";
    }

    @Override
    public String queryDocument() {
        return OPERATION_DOCUMENT;
    }

    // Untyped entry point that forwards to wrapData.
    @Override
    public Object wrapData(Operation.Data data) {
        // Throws ClassCastException if the Data belongs to another operation. Otherwise the typed
        // overload returns it unchanged.
        return wrapData((Data) data);
    }

    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Each call builds a new mapper together with its own RecoverPassword.Mapper.
        return new Data.Mapper();
    }

    @Override
    public ByteString composeRequestBody(final boolean autoPersistQueries, boolean withQueryDocument,
                  final ScalarTypeAdapters scalarTypeAdapters) {
        // Pure delegation: the library composer receives this operation, both flags and the scalar
        // adapters as given.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Exposes the one variable both as a name-to-value map and as a marshaller that writes it into
     * the request.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * Insertion-ordered and excluded from Java serialization by transient. It holds only the
         * "input" entry added in the constructor.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final EmailInput input;

        Variables(EmailInput input) {
            this.input = input;
            // Uses the same "input" name as the $input declaration in OPERATION_DOCUMENT and the
            // argument binding in Data.FIELDS.
            this.valueMap.put("input", input);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Nests the input under "input" and leaves the layout of its inner fields to
                    // EmailInput's own marshaller.
                    writer.writeObject("input", input.marshaller());
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view, so callers cannot alter the variable set once the operation exists.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static class Data implements Operation.Data {
        static final ResponseField[] FIELDS;

        static {
            // The argument map {input: {kind: Variable, variableName: input}} marks the
            // recoverPassword argument as bound to $input, not a literal. The true flag declares
            // the field optional, so Data may hold null.
            ResponseField[] fields = new ResponseField[1];
            UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(1);
            UnmodifiableMapBuilder variable = new UnmodifiableMapBuilder<>(2);
            variable.put("kind", "Variable");
            variable.put("variableName", "input");
            arguments.put("input", variable.build());
            fields[0] = ResponseField.forObject("recoverPassword", "recoverPassword", arguments.build(), true, Collections.emptyList());
            FIELDS = fields;
        }

        final RecoverPassword recoverPassword;

        /**
         * Lazily filled caches. A race can compute a value twice, but recoverPassword is final, so
         * both threads store the same text or number.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(RecoverPassword recoverPassword) {
            this.recoverPassword = recoverPassword;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    final ResponseField[] fields = Data.FIELDS;
                    // A missing recoverPassword becomes an explicit null in the output rather than
                    // a call on a null reference.
                    writer.writeObject(fields[0], recoverPassword != null ? recoverPassword.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "recoverPassword=" + recoverPassword
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Equal when both fields are null, or when the non-null field equals the other.
                return ((this.recoverPassword == null) ? (that.recoverPassword == null) : this.recoverPassword.equals(that.recoverPassword));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: a null recoverPassword gives h = 1 * 1000003 ^ 0 = 1000003. $hashCode is
            // stored before the volatile flag flips, so any thread seeing the flag reads the
            // finished hash.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (recoverPassword == null) ? 0 : recoverPassword.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            final RecoverPassword.Mapper recoverPasswordFieldMapper = new RecoverPassword.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // FIELDS[0] is read as a nested object, and its reader goes to
                // recoverPasswordFieldMapper, which lives as long as this mapper.
                final RecoverPassword recoverPassword = reader.readObject(Data.FIELDS[0], new ResponseReader.ObjectReader<RecoverPassword>() {
                    @Override
                    public RecoverPassword read(ResponseReader reader) {
                        return recoverPasswordFieldMapper.map(reader);
                    }
                });
                return new Data(recoverPassword);
            }
        }
    }

    public static class RecoverPassword {
        /**
         * Indexed by position elsewhere: 0 is __typename and 1 is clientMutationId, in both
         * marshaller and Mapper.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList())
        };

        final String typename;

        final String clientMutationId;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public RecoverPassword(String typename, String clientMutationId) {
            // Both fields are required. A null for either makes checkNotNull throw, so no
            // half-filled payload is ever built.
            Utils.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            this.clientMutationId = clientMutationId;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    final ResponseField[] fields = RecoverPassword.FIELDS;
                    writer.writeString(fields[0], typename);
                    writer.writeString(fields[1], clientMutationId);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "RecoverPassword{"
                        + "__typename=" + typename + ", "
                        + "clientMutationId=" + clientMutationId
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof RecoverPassword) {
                RecoverPassword that = (RecoverPassword) o;
                return this.typename.equals(that.typename)
                        && this.clientMutationId.equals(that.clientMutationId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the fields in order: h = ((1 * 1000003) ^ typename.hashCode()) * 1000003 ^
            // clientMutationId.hashCode(), with int overflow wrapping. The constructor's null
            // checks make guards unnecessary.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= clientMutationId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<RecoverPassword> {
            @Override
            public RecoverPassword map(ResponseReader reader) {
                final ResponseField[] fields = RecoverPassword.FIELDS;
                // Reads both strings in FIELDS order. The constructor then throws if either came
                // back null.
                final String typename = reader.readString(fields[0]);
                final String clientMutationId = reader.readString(fields[1]);
                return new RecoverPassword(typename, clientMutationId);
            }
        }
    }

    public static final class Builder {
        private EmailInput input;

        Builder() {
        }

        /**
         * (Required)
         */
        public Builder setInput(EmailInput input) {
            this.input = input;
            return this;
        }

        public RecoverPasswordMutation build() {
            // Repeats the constructor's null check, so a Builder used without setInput fails at
            // build time.
            Utils.checkNotNull(input, "input == null");
            return new RecoverPasswordMutation(input);
        }
    }
}

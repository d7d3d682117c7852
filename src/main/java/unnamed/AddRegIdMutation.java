/*
 * Builds and sends the AddRegId GraphQL mutation from one PushRegistrationInput, then reads its
 * response into typed objects. The constructor or Builder rejects a null input and wraps it in
 * Variables. Variables supplies the input twice: as a read-only map, and as a marshaller that
 * writes it under the key "input" when OperationRequestBodyComposer builds the request body.
 * Responses are read top-down: Data.Mapper reads the addRegID object through
 * AddRegID.AddRegIDMapper, which reads regID through RegID.RegIDMapper, and each reads the fields
 * of its own FIELDS array by index. The marshallers walk the same tree back out, and every
 * response class computes its hashCode and toString once and caches them.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.CustomType;
import app.graphql.input.PushRegistrationInput;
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

public final class AddRegIdMutation extends StandardOperation implements Mutation {
    /**
     * Minified once, when the class loads. The names selected here (addRegID, regID, __typename,
     * id) are the names the FIELDS arrays below read, so adding or renaming a selection also needs
     * a matching FIELDS entry and constructor argument.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation AddRegId($input: AddRegIDInput!) {\n" +
                    "  addRegID(input: $input) {\n" +
                    "    __typename\n" +
                    "    regID {\n" +
                    "      __typename\n" +
                    "      id\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"
    );

    /**
     * One shared anonymous instance, which name() returns for every AddRegIdMutation. Its string
     * is the operation name used in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override public String name() {
            return "AddRegId";
        }
    };

    /**
     * Set once in the constructor and never replaced. It holds the only variable this operation
     * has.
     */
    private final Variables variables;

    /**
     * Null is rejected before Variables is built, so a missing input fails at construction and not
     * later, when the body is composed.
     */
    public AddRegIdMutation(PushRegistrationInput input) {
        Utils.checkNotNull(input, "input == null");
        variables = new Variables(input);
    }

    @Override
    public String operationId() {
        // A fixed string, returned unchanged for every instance whatever the input.
        return "acd1c3e25e116daa82f462dbc47e99a8a60b2d1cb42306de42e9563520ab500f";
    }

    @Override public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * The cast means a response object of any type other than Data fails here with
     * ClassCastException.
     */
    @Override
    public Object wrapData(Operation.Data operationData) {
        return wrapData((Data) operationData);
    }

    /**
     * Returns the same Variables object on every call, not a copy.
     */
    @Override public Variables variables() {
        return variables;
    }

    /**
     * Gives a new Data.Mapper on each call. Each mapper creates its own nested AddRegIDMapper,
     * which in turn creates its own RegIDMapper.
     */
    @Override public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // All body building is delegated. This operation, both flags and the scalar adapters are
        // passed through unchanged.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Identity overload. It lets wrapData(Operation.Data) return the response it was given, typed
     * as Data after the cast.
     */
    public Data wrapData(Data data) {
        return data;
    }

    /**
     * The returned Builder starts with input null, and build() rejects that state.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PushRegistrationInput input;

        Builder() {
        }

        /**
         * Null is accepted here without a check. The check is deferred to build(), so calls can be
         * chained in any order.
         */
        public Builder input(PushRegistrationInput input) {
            this.input = input;
            return this;
        }

        /**
         * Input is checked here and again in the constructor that build() calls, so both creation
         * paths enforce the same rule.
         */
        public AddRegIdMutation build() {
            Utils.checkNotNull(input, "input == null");
            return new AddRegIdMutation(input);
        }
    }

    public static final class Variables extends Operation.Variables {
        /**
         * Insertion-ordered and transient. It only ever holds the single entry "input", which is
         * added in the constructor.
         */
        private final transient Map<String, Object> variableValues = new LinkedHashMap<>();

        private final PushRegistrationInput input;

        /**
         * Package-private. In this file it is only created by the operation's constructor, after
         * that constructor's null check.
         */
        Variables(PushRegistrationInput input) {
            this.input = input;
            this.variableValues.put("input", input);
        }

        /**
         * Writes input.marshaller() under the key "input". input is never null here because every
         * constructor path checks it first.
         */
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
            // Returns a read-only view over the live map rather than a copy, so callers can read
            // the input but cannot add or remove entries.
            return Collections.unmodifiableMap(variableValues);
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Holds exactly one entry, the top-level addRegID object. It is assigned once in the
         * static block.
         */
        static final ResponseField[] FIELDS;

        static {
            // Builds the argument map {input: {kind: "Variable", variableName: "input"}}. This
            // records that addRegID takes the operation variable $input, as in QUERY_DOCUMENT, and
            // not a literal value.
            ResponseField[] fields = new ResponseField[1];
            UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(1);
            UnmodifiableMapBuilder inputVariable = new UnmodifiableMapBuilder<>(2);
            inputVariable.put("kind", "Variable");
            inputVariable.put("variableName", "input");
            arguments.put("input", inputVariable.build());
            // The true flag marks addRegID as optional, so Data may hold null for it.
            fields[0] = ResponseField.forObject("addRegID", "addRegID", arguments.build(), true, Collections.emptyList());
            FIELDS = fields;
        }

        /**
         * Null when the response's addRegID is null. Every member of Data checks for that case
         * before dereferencing it.
         */
        final AddRegID addRegID;

        /**
         * This cache and the two hash fields below are transient and volatile, and are filled
         * lazily on first use.
         */
        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        /**
         * This flag is written after cachedHashCode. A thread that reads true through this
         * volatile therefore also sees the stored hash. When threads race, each computes the same
         * value from the final field.
         */
        private transient volatile boolean hashCodeComputed;

        /**
         * There is no null check here, unlike AddRegID and RegID, because the field is optional.
         */
        public Data(AddRegID addRegID) {
            this.addRegID = addRegID;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // When addRegID is absent, null is passed in place of a marshaller, so the
                    // field is written as null.
                    writer.writeObject(FIELDS[0], addRegID != null ? addRegID.marshaller() : null);
                }
            };
        }


        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.addRegID == null) ? (that.addRegID == null) : this.addRegID.equals(that.addRegID));
            }
            return false;
        }

        /**
         * Worked example: with addRegID null, h = 1 × 1000003 ^ 0 = 1000003. Otherwise the child's
         * hash is XORed into 1000003.
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (addRegID == null) ? 0 : addRegID.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        @Override
        public String toString() {
            // Built once. Because the field is final, later calls return the same cached string.
            if (cachedToString == null) {
                cachedToString = "Data{"
                        + "addRegID=" + addRegID
                        + "}";
            }
            return cachedToString;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for every map call.
             */
            final AddRegID.AddRegIDMapper addRegIDMapper = new AddRegID.AddRegIDMapper();

            @Override
            public Data map(ResponseReader reader) {
                // The ObjectReader delegates to addRegIDMapper. Whatever readObject returns for
                // the field, including null, goes straight into the Data constructor.
                return new Data(
                        reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<AddRegID>() {
                            @Override
                            public AddRegID read(ResponseReader reader) {
                                return addRegIDMapper.map(reader);
                            }
                        })
                );
            }
        }
    }

    public static class AddRegID {
        /**
         * Both the marshaller and the mapper use these entries by position: 0 is the required
         * __typename and 1 is the optional regID object. Reordering them breaks both.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("regID", "regID", null, true, Collections.emptyList())
        };

        final String typename;

        final RegID regID;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        /**
         * __typename must be non-null. regID may be null when the response field is absent or
         * null.
         */
        public AddRegID(String typename,  RegID regID) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.regID = regID;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Fields are written in FIELDS order, and regID is written as null when
                    // absent.
                    writer.writeString(FIELDS[0], typename);
                    writer.writeObject(FIELDS[1], regID != null ? regID.marshaller() : null);
                }
            };
        }


        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof AddRegID) {
                AddRegID that = (AddRegID) o;
                // typename is compared without a null guard, because the constructor rejects a
                // null value.
                return this.typename.equals(that.typename)
                        && ((this.regID == null) ? (that.regID == null) : this.regID.equals(that.regID));
            }
            return false;
        }

        /**
         * Two rounds of the same pattern: h = ((1 × 1000003) ^ typename.hashCode()) × 1000003 ^
         * (regID hash, or 0 when regID is null).
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= (regID == null) ? 0 : regID.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        @Override
        public String toString() {
            if (cachedToString == null) {
                cachedToString = "AddRegID{"
                        + "__typename=" + typename + ", "
                        + "regID=" + regID
                        + "}";
            }
            return cachedToString;
        }

        public static final class AddRegIDMapper implements ResponseFieldMapper<AddRegID> {
            /**
             * Created once per AddRegIDMapper and reused for each nested regID read.
             */
            final RegID.RegIDMapper regIDMapper = new RegID.RegIDMapper();

            @Override
            public AddRegID map(ResponseReader reader) {
                // Arguments are read in FIELDS order. A null __typename from the response makes
                // the constructor's checkNotNull throw instead of producing an object.
                return new AddRegID(
                        reader.readString(FIELDS[0]),
                        reader.readObject(FIELDS[1], new ResponseReader.ObjectReader<RegID>() {
                            @Override
                            public RegID read(ResponseReader reader) {
                                return regIDMapper.map(reader);
                            }
                        })
                );
            }
        }
    }

    public static class RegID {
        /**
         * Both entries are required. id is declared as the custom scalar CustomType.ID but is
         * stored in this class as a String.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())
        };

        final String typename;

        final String id;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        /**
         * Both values must be non-null. A response missing either one fails at this point, while
         * RegIDMapper is running.
         */
        public RegID(String typename, String id) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(FIELDS[0], typename);
                    // The cast depends on FIELDS[1] being the entry built with ResponseField.forCustomType and
                    // CustomType.ID. Reordering FIELDS or changing that entry makes the cast fail
                    // at run time.
                    writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], id);
                }
            };
        }


        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof RegID) {
                RegID that = (RegID) o;
                // No null guards are needed, because the constructor has already rejected null for
                // both fields.
                return this.typename.equals(that.typename)
                        && this.id.equals(that.id);
            }
            return false;
        }

        /**
         * Same pattern as AddRegID: h = ((1 × 1000003) ^ typename hash) × 1000003 ^ id hash. Both
         * terms are always present because neither field can be null.
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= id.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        @Override
        public String toString() {
            // Cached after the first call. Both fields are final, so the string never goes stale.
            if (cachedToString == null) {
                cachedToString = "RegID{"
                        + "__typename=" + typename + ", "
                        + "id=" + id
                        + "}";
            }
            return cachedToString;
        }

        public static final class RegIDMapper implements ResponseFieldMapper<RegID> {
            @Override
            public RegID map(ResponseReader reader) {
                // Reads in FIELDS order. The (ResponseField.CustomTypeField) cast carries the same dependency on FIELDS[1]
                // as the marshaller does.
                return new RegID(
                        reader.readString(FIELDS[0]),
                        reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1])
                );
            }
        }
    }
}

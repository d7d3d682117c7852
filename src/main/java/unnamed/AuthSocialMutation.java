/*
 * Builds the AuthSocial GraphQL mutation from one SocialLoginInput and reads back the result,
 * which holds a clientMutationId and a jwt string. The input is checked for null in the
 * constructor and in Builder.build(), then wrapped in Variables, which writes it under "input"
 * when OperationRequestBodyComposer composes the body. On the response side, Data.Mapper reads the
 * optional authSocial object through AuthSocial.AuthSocialMapper, and AuthSocial requires all
 * three of its strings to be non-null. Callers reach the token through Data.getAuthSocial() and
 * then getJwt(), after checking the first result for null.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.SocialLoginInput;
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

public final class AuthSocialMutation extends StandardOperation implements Mutation {
    /**
     * Each response name selected here must have a matching entry in Data.FIELDS or
     * AuthSocial.FIELDS, because the mappers read only those entries, by index.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation AuthSocial($input: AuthSocialInput!) {\n" +
                    "  authSocial(input: $input) {\n" +
                    "    __typename\n" +
                    "    clientMutationId\n" +
                    "    jwt\n" +
                    "  }\n" +
                    "}"
    );

    /**
     * Shared by every instance through name(). The string matches the operation name in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override public String name() {
            return "AuthSocial";
        }
    };

    /**
     * Assigned once in the constructor. It is the operation's only variable.
     */
    private final Variables variables;

    /**
     * Rejects null input before building Variables, so Variables.marshaller can use input without
     * a check.
     */
    public AuthSocialMutation(SocialLoginInput input) {
        Utils.checkNotNull(input, "input == null");
        variables = new Variables(input);
    }

    @Override
    public String operationId() {
        // A constant string, identical for every instance whatever the input.
        return "aef3761a630771d63c9977bfb060011bb9132022a8c7d215926bce8c0793fc38";
    }

    @Override public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    /**
     * Any response object other than Data fails the cast.
     */
    @Override
    public Object wrapData(Operation.Data operationData) {
        return wrapData((Data) operationData);
    }

    /**
     * Returns the same Variables instance each time, not a copy.
     */
    @Override public Variables variables() {
        return variables;
    }

    /**
     * Returns a new Data.Mapper per call. It carries its own AuthSocialMapper.
     */
    @Override public ResponseFieldMapper<Data> responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Delegates request-body building, passing this operation, both flags and the adapters
        // through unchanged.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Identity overload, used by wrapData(Operation.Data) once the cast to Data succeeds.
     */
    public Data wrapData(Data data) {
        return data;
    }

    /**
     * The Builder starts with no input, so build() throws unless input(...) was called with a
     * non-null value.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SocialLoginInput input;

        Builder() {
        }

        /**
         * No check here. A null is only caught when build() runs.
         */
        public Builder input(SocialLoginInput input) {
            this.input = input;
            return this;
        }

        /**
         * Checks input here and again in the constructor it calls.
         */
        public AuthSocialMutation build() {
            Utils.checkNotNull(input, "input == null");
            return new AuthSocialMutation(input);
        }
    }

    /**
     * valueMap is transient and insertion-ordered, holding only the "input" entry. valueMap() exposes it
     * read-only.
     */
    public static final class Variables extends Operation.Variables {
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final SocialLoginInput input;

        /**
         * Package-private. In this file it is only constructed by the operation, after the
         * non-null check.
         */
        Variables(SocialLoginInput input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The nested object is written through the input's own marshaller, under the
                    // same key used in valueMap.
                    writer.writeObject("input", input.marshaller());
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view, not a copy. It shows the single "input" entry.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static class Data implements Operation.Data {
        static final ResponseField[] FIELDS;

        static {
            // The argument map {input: {kind: "Variable", variableName: "input"}} records that
            // authSocial is called with the operation variable $input.
            ResponseField[] fields = new ResponseField[1];
            UnmodifiableMapBuilder arguments = new UnmodifiableMapBuilder<>(1);
            UnmodifiableMapBuilder inputVariable = new UnmodifiableMapBuilder<>(2);
            inputVariable.put("kind", "Variable");
            inputVariable.put("variableName", "input");
            arguments.put("input", inputVariable.build());
            // The true flag makes authSocial optional, so Data may hold null for it.
            fields[0] = ResponseField.forObject("authSocial", "authSocial", arguments.build(), true, Collections.emptyList());
            FIELDS = fields;
        }

        /**
         * May be null. Every member of Data guards against that case.
         */
        final AuthSocial authSocial;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        /**
         * This flag is written after cachedHashCode, so a thread that reads true through this
         * volatile also sees the hash. Racing threads compute the same value from the final field.
         */
        private transient volatile boolean hashCodeComputed;

        /**
         * No null check here, because the field is optional.
         */
        public Data(AuthSocial authSocial) {
            this.authSocial = authSocial;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes null for the field when authSocial is absent, rather than calling a
                    // marshaller.
                    writer.writeObject(FIELDS[0], authSocial != null ? authSocial.marshaller() : null);
                }
            };
        }

        /**
         * May return null when the response held no authSocial object, so callers must check
         * before calling getJwt().
         */
        public AuthSocial getAuthSocial() {
            return this.authSocial;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                return ((this.authSocial == null) ? (that.authSocial == null) : this.authSocial.equals(that.authSocial));
            }
            return false;
        }

        /**
         * Example: with authSocial null, h = 1 × 1000003 ^ 0 = 1000003. Otherwise the child's hash
         * is XORed into 1000003.
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= (authSocial == null) ? 0 : authSocial.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        @Override
        public String toString() {
            // Built once and then reused. The field is final, so the cached string stays accurate.
            if (cachedToString == null) {
                cachedToString = "Data{"
                        + "authSocial=" + authSocial
                        + "}";
            }
            return cachedToString;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused on every map call.
             */
            final AuthSocial.AuthSocialMapper authSocialMapper = new AuthSocial.AuthSocialMapper();

            @Override
            public Data map(ResponseReader reader) {
                // Whatever readObject returns for authSocial, including null, is passed straight
                // to the Data constructor.
                return new Data(
                        reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<AuthSocial>() {
                            @Override
                            public AuthSocial read(ResponseReader reader) {
                                return authSocialMapper.map(reader);
                            }
                        })
                );
            }
        }
    }

    public static class AuthSocial {
        /**
         * Indexed by position in both the marshaller and the mapper: 0 is __typename, 1 is
         * clientMutationId and 2 is jwt. All three are required strings.
         */
        static final ResponseField[] FIELDS = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("clientMutationId", "clientMutationId", null, false, Collections.emptyList()),
                ResponseField.forString("jwt", "jwt", null, false, Collections.emptyList())
        };

        final String typename;

        final String clientMutationId;

        final String jwt;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        /**
         * Each of the three strings must be non-null. A response missing any one of them throws
         * here, during mapping.
         */
        public AuthSocial(String typename, String clientMutationId, String jwt) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
            this.jwt = Utils.checkNotNull(jwt, "jwt == null");
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes all three fields in FIELDS order, with no null branches, because the
                    // constructor guarantees values.
                    writer.writeString(FIELDS[0], typename);
                    writer.writeString(FIELDS[1], clientMutationId);
                    writer.writeString(FIELDS[2], jwt);
                }
            };
        }

        /**
         * Never null, because the constructor checks it.
         */
        public String getJwt() {
            return this.jwt;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof AuthSocial) {
                AuthSocial that = (AuthSocial) o;
                // All three fields are compared with equals directly, since none of them can be
                // null.
                return this.typename.equals(that.typename)
                        && this.clientMutationId.equals(that.clientMutationId)
                        && this.jwt.equals(that.jwt);
            }
            return false;
        }

        /**
         * Three rounds of h = h × 1000003 ^ fieldHash, starting from h = 1. Each round folds in
         * one field, in FIELDS order.
         */
        @Override public int hashCode() {
            if (!hashCodeComputed) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= clientMutationId.hashCode();
                h *= 1000003;
                h ^= jwt.hashCode();
                cachedHashCode = h;
                hashCodeComputed = true;
            }
            return cachedHashCode;
        }

        @Override
        public String toString() {
            if (cachedToString == null) {
                cachedToString = "AuthSocial{"
                        + "__typename=" + typename + ", "
                        + "clientMutationId=" + clientMutationId + ", "
                        + "jwt=" + jwt
                        + "}";
            }
            return cachedToString;
        }

        public static final class AuthSocialMapper implements ResponseFieldMapper<AuthSocial> {
            @Override
            public AuthSocial map(ResponseReader reader) {
                // Arguments are read in the constructor's parameter order, which matches FIELDS
                // order. Swapping two reads would silently store values in the wrong fields, since
                // all three are strings.
                return new AuthSocial(
                        reader.readString(FIELDS[0]),
                        reader.readString(FIELDS[1]),
                        reader.readString(FIELDS[2])
                );
            }
        }
    }
}

package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.ClientMutationInput;
import u.b.a.h.l;
import u.b.a.h.q;
import u.b.a.h.s_2;
import u.b.a.h.u.f;
import u.b.a.h.u.g;
import u.b.a.h.u.k;
import u.b.a.h.u.m;
import u.b.a.h.u.n;
import u.b.a.h.u.o;
import u.b.a.h.u.p;
import u.b.a.h.u.r;

/**
 * Request object for the CancelEmailChange mutation. The response holds only __typename and
 * clientMutationId.
 */
public final class CancelEmailChangeMutation implements l {
    /**
     * $input must match the "input" key in Variables and the "variableName" entry in Data.FIELDS,
     * or the argument is sent without its value.
     */
    public static final String QUERY_DOCUMENT = k.a(
            "mutation CancelEmailChange($input: MutationInput!) {\n" +
                    "  cancelEmailChange(input: $input) {\n" +
                    "    __typename\n" +
                    "    clientMutationId\n" +
                    "  }\n" +
                    "}"
    );

    public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
        @Override public String name() {
            return "CancelEmailChange";
        }
    };

    private final Variables variables;

    /**
     * Checks input for null here as well as in Builder.build, so neither creation path skips the
     * check.
     */
    public CancelEmailChangeMutation(ClientMutationInput input) {
        r.b(input, "input == null");
        variables = new Variables(input);
    }

    @Override
    public String b() {
        return "7df55f7f3162bc062145c03470ab89948f3bdcdf337042c2fc4516f3bdaae489";
    }

    @Override public String d() {
        return QUERY_DOCUMENT;
    }

    /**
     * A response of any type other than Data fails the cast. postProcess's return value is
     * ignored, and data itself is returned.
     */
    @Override
    public Object e(u.b.a.h.m.a operationData) {
        Data data = (Data) operationData;
        postProcess(data);
        return data;
    }

    @Override public Variables f() {
        return variables;
    }

    @Override public m<Data> c() {
        return new Data.Mapper();
    }

    @Override public u.b.a.h.n name() {
        return OPERATION_NAME;
    }

    @Override
    public c0.h a(boolean withCustomScalars, boolean wrapErrors, s_2 customTypeAdapters) {
        return u.b.a.h.u.h.a(this, withCustomScalars, wrapErrors, customTypeAdapters);
    }

    /**
     * Returns data unchanged. The enclosing class is final, so this cannot be overridden.
     */
    public Data postProcess(Data data) {
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * input may be left null or set to null until build, which is the only place it is checked.
     */
    public static final class Builder {
        private ClientMutationInput input;

        Builder() {
        }

        public Builder input(ClientMutationInput input) {
            this.input = input;
            return this;
        }

        public CancelEmailChangeMutation build() {
            r.b(input, "input == null");
            return new CancelEmailChangeMutation(input);
        }
    }

    /**
     * Holds a single "input" entry in a transient, insertion-ordered map. It is exposed to callers
     * only as an unmodifiable view.
     */
    public static final class Variables extends u.b.a.h.m.b {
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final ClientMutationInput input;

        Variables(ClientMutationInput input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        @Override
        public f b() {
            return new f() {
                @Override
                public void a(g writer) {
                    writer.c("input", input.a());
                }
            };
        }

        @Override
        public Map<String, Object> c() {
            return Collections.unmodifiableMap(valueMap);
        }
    }

    /**
     * cancelEmailChange may be null. The marshaller writes null for it, and equals treats two null
     * values as equal.
     */
    public static class Data implements u.b.a.h.m.a {
        static final q[] FIELDS;

        static {
            // The nested map {kind: "Variable", variableName: "input"} points the field argument
            // at the query variable by name.
            q[] fields = new q[1];
            u.b.a.h.u.q arguments = new u.b.a.h.u.q<>(1);
            u.b.a.h.u.q inputVariable = new u.b.a.h.u.q<>(2);
            inputVariable.b("kind", "Variable");
            inputVariable.b("variableName", "input");
            arguments.b("input", inputVariable.a());
            fields[0] = q.f("cancelEmailChange", "cancelEmailChange", arguments.a(), true, Collections.emptyList());
            FIELDS = fields;
        }

        final CancelEmailChange cancelEmailChange;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        public Data(CancelEmailChange cancelEmailChange) {
            this.cancelEmailChange = cancelEmailChange;
        }

        @Override
        public n a() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], cancelEmailChange != null ? cancelEmailChange.marshaller() : null);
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
         * Computed once and cached, with the flag written after the value. When cancelEmailChange
         * is null the hash is 1000003.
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
            // The field is final, so the cached string never goes stale.
            if (cachedToString == null) {
                cachedToString = "Data{"
                        + "cancelEmailChange=" + cancelEmailChange
                        + "}";
            }
            return cachedToString;
        }

        public static final class Mapper implements m<Data> {
            final CancelEmailChange.CancelEmailChangeMapper cancelEmailChangeMapper = new CancelEmailChange.CancelEmailChangeMapper();

            @Override
            public Data a(o reader) {
                return new Data(
                        (CancelEmailChange) reader.e(FIELDS[0], new o.c<CancelEmailChange>() {
                            @Override
                            public CancelEmailChange a(o reader) {
                                return cancelEmailChangeMapper.a(reader);
                            }
                        })
                );
            }
        }
    }

    /**
     * Both fields go through the constructor's checks. equals and hashCode then use them without
     * null handling.
     */
    public static class CancelEmailChange {
        static final q[] FIELDS = new q[]{
                q.g("__typename", "__typename", null, false, Collections.emptyList()),
                q.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList())
        };

        final String typename;

        final String clientMutationId;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        public CancelEmailChange(String typename, String clientMutationId) {
            this.typename = r.b(typename, "__typename == null");
            this.clientMutationId = r.b(clientMutationId, "clientMutationId == null");
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.e(FIELDS[0], typename);
                    writer.e(FIELDS[1], clientMutationId);
                }
            };
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof CancelEmailChange) {
                CancelEmailChange that = (CancelEmailChange) o;
                return this.typename.equals(that.typename)
                        && this.clientMutationId.equals(that.clientMutationId);
            }
            return false;
        }

        /**
         * Two multiply-then-XOR rounds run in field order, so swapping typename and
         * clientMutationId changes the hash.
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
            if (cachedToString == null) {
                cachedToString = "CancelEmailChange{"
                        + "__typename=" + typename + ", "
                        + "clientMutationId=" + clientMutationId
                        + "}";
            }
            return cachedToString;
        }

        public static final class CancelEmailChangeMapper implements m<CancelEmailChange> {
            @Override
            public CancelEmailChange a(o reader) {
                // Reads FIELDS[0] and FIELDS[1] in the same order as the constructor's parameters.
                // Reordering FIELDS alone would swap the two values.
                return new CancelEmailChange(
                        reader.d(FIELDS[0]),
                        reader.d(FIELDS[1])
                );
            }
        }
    }
}

package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import type.CustomType;
import app.graphql.input.PushRegistrationInput;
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
 * Request object for the AddRegId mutation. It pairs the query text with its single "input"
 * variable and with the mappers that build Data, AddRegID and RegID from a response.
 */
public final class AddRegIdMutation implements l {
    /**
     * The name $input here, the "input" key in Variables and the "variableName" entry in
     * Data.FIELDS must stay identical. Renaming only one of them cuts the argument off from its
     * value.
     */
    public static final String QUERY_DOCUMENT = k.a(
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

    public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
        @Override public String name() {
            return "AddRegId";
        }
    };

    private final Variables variables;

    /**
     * The constructor checks input for null, and Builder.build makes the same check, so both ways
     * of creating the mutation pass through it.
     */
    public AddRegIdMutation(PushRegistrationInput input) {
        r.b(input, "input == null");
        variables = new Variables(input);
    }

    @Override
    public String b() {
        return "acd1c3e25e116daa82f462dbc47e99a8a60b2d1cb42306de42e9563520ab500f";
    }

    @Override public String d() {
        return QUERY_DOCUMENT;
    }

    /**
     * The cast means a response object of any type other than Data fails here with
     * ClassCastException. The value postProcess returns is ignored, and the same Data instance is
     * returned.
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
     * Returns its argument unchanged. The class is final, so no subclass can replace this.
     */
    public Data postProcess(Data data) {
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * input starts out null and may be set back to null. It is checked only in build.
     */
    public static final class Builder {
        private PushRegistrationInput input;

        Builder() {
        }

        public Builder input(PushRegistrationInput input) {
            this.input = input;
            return this;
        }

        public AddRegIdMutation build() {
            r.b(input, "input == null");
            return new AddRegIdMutation(input);
        }
    }

    /**
     * variableValues keeps insertion order and is transient, so it stays out of serialized state.
     * It only ever holds the one "input" entry.
     */
    public static final class Variables extends u.b.a.h.m.b {
        private final transient Map<String, Object> variableValues = new LinkedHashMap<>();

        private final PushRegistrationInput input;

        Variables(PushRegistrationInput input) {
            this.input = input;
            this.variableValues.put("input", input);
        }

        /**
         * Writes input.a() under the key "input". input is never null here because every
         * constructor path checks it first.
         */
        @Override
        public f b() {
            return new f() {
                @Override
                public void a(g writer) {
                    writer.c("input", input.a());
                }
            };
        }

        /**
         * Returns a read-only view, so callers cannot add or remove variables.
         */
        @Override
        public Map<String, Object> c() {
            return Collections.unmodifiableMap(variableValues);
        }
    }

    /**
     * Root of the response. addRegID may be null, and the marshaller, equals and hashCode all
     * handle that case.
     */
    public static class Data implements u.b.a.h.m.a {
        static final q[] FIELDS;

        static {
            // Builds the argument map {input: {kind: "Variable", variableName: "input"}}. It
            // refers to the query variable by name rather than holding the input value.
            q[] fields = new q[1];
            u.b.a.h.u.q arguments = new u.b.a.h.u.q<>(1);
            u.b.a.h.u.q inputVariable = new u.b.a.h.u.q<>(2);
            inputVariable.b("kind", "Variable");
            inputVariable.b("variableName", "input");
            arguments.b("input", inputVariable.a());
            fields[0] = q.f("addRegID", "addRegID", arguments.a(), true, Collections.emptyList());
            FIELDS = fields;
        }

        final AddRegID addRegID;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        public Data(AddRegID addRegID) {
            this.addRegID = addRegID;
        }

        @Override
        public n a() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], addRegID != null ? addRegID.marshaller() : null);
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
         * The hash is computed once and cached. The volatile flag is written after the volatile
         * value, so a thread that sees the flag also sees the value. A race between threads only
         * repeats the same computation. With addRegID null the result is 1 * 1000003 ^ 0 =
         * 1000003.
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
            // Caching is correct because addRegID is final. Threads calling this for the first
            // time at once may each build the string, but the results are equal.
            if (cachedToString == null) {
                cachedToString = "Data{"
                        + "addRegID=" + addRegID
                        + "}";
            }
            return cachedToString;
        }

        public static final class Mapper implements m<Data> {
            final AddRegID.AddRegIDMapper addRegIDMapper = new AddRegID.AddRegIDMapper();

            @Override
            public Data a(o reader) {
                return new Data(
                        (AddRegID) reader.e(FIELDS[0], new o.c<AddRegID>() {
                            @Override
                            public AddRegID a(o reader) {
                                return addRegIDMapper.a(reader);
                            }
                        })
                );
            }
        }
    }

    public static class AddRegID {
        /**
         * Index order matters. The mapper reads and the marshaller writes by position, with
         * FIELDS[0] being __typename and FIELDS[1] being regID.
         */
        static final q[] FIELDS = new q[]{
                q.g("__typename", "__typename", null, false, Collections.emptyList()),
                q.f("regID", "regID", null, true, Collections.emptyList())
        };

        final String typename;

        final RegID regID;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        /**
         * typename goes through the null check and regID does not. The equals and hashCode methods
         * below therefore null-check only regID.
         */
        public AddRegID(String typename,  RegID regID) {
            this.typename = r.b(typename, "__typename == null");
            this.regID = regID;
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.e(FIELDS[0], typename);
                    writer.c(FIELDS[1], regID != null ? regID.marshaller() : null);
                }
            };
        }


        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof AddRegID) {
                AddRegID that = (AddRegID) o;
                return this.typename.equals(that.typename)
                        && ((this.regID == null) ? (that.regID == null) : this.regID.equals(that.regID));
            }
            return false;
        }

        /**
         * Each step multiplies by 1000003 and then XORs in one field's hash, so changing the field
         * order changes the result. A null regID contributes 0 in the last step.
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

        public static final class AddRegIDMapper implements m<AddRegID> {
            final RegID.RegIDMapper regIDMapper = new RegID.RegIDMapper();

            @Override
            public AddRegID a(o reader) {
                return new AddRegID(
                        reader.d(FIELDS[0]),
                        reader.e(FIELDS[1], new o.c<RegID>() {
                            @Override
                            public RegID a(o reader) {
                                return regIDMapper.a(reader);
                            }
                        })
                );
            }
        }
    }

    /**
     * Both fields go through the constructor's checks. equals and hashCode call methods on them
     * directly, with no null handling.
     */
    public static class RegID {
        static final q[] FIELDS = new q[]{
                q.g("__typename", "__typename", null, false, Collections.emptyList()),
                q.b("id", "id", null, false, CustomType.ID, Collections.emptyList())
        };

        final String typename;

        final String id;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        public RegID(String typename, String id) {
            this.typename = r.b(typename, "__typename == null");
            this.id = r.b(id, "id == null");
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.e(FIELDS[0], typename);
                    // The cast depends on FIELDS[1] being the entry built with q.b and
                    // CustomType.ID. Reordering FIELDS or changing that entry makes the cast fail
                    // at run time.
                    writer.b((q.d) FIELDS[1], id);
                }
            };
        }


        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof RegID) {
                RegID that = (RegID) o;
                return this.typename.equals(that.typename)
                        && this.id.equals(that.id);
            }
            return false;
        }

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
            if (cachedToString == null) {
                cachedToString = "RegID{"
                        + "__typename=" + typename + ", "
                        + "id=" + id
                        + "}";
            }
            return cachedToString;
        }

        public static final class RegIDMapper implements m<RegID> {
            @Override
            public RegID a(o reader) {
                // Reads in FIELDS order. The (q.d) cast carries the same dependency on FIELDS[1]
                // as the marshaller does.
                return new RegID(
                        reader.d(FIELDS[0]),
                        reader.b((q.d) FIELDS[1])
                );
            }
        }
    }
}

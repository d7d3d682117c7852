package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.ChangePasswordInput;
import u.b.a.h.s_2;

public final class ChangePasswordMutation implements u.b.a.h.l {
    /**
     * The selection set must name the same fields, in the same order, as ChangePassword.FIELDS,
     * because the marshaller and Mapper address them by array index.
     */
    public static final String OPERATION_DOCUMENT = u.b.a.h.u.k.a("mutation ChangePassword($input: ChangePasswordInput!) {\n" +
            "  changePassword(input: $input) {\n" +
            "    __typename\n" +
            "    clientMutationId\n" +
            "  }\n" +
            "}");

    /**
     * Matches the operation name declared in OPERATION_DOCUMENT.
     */
    public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
        @Override
        public String name() {
            return "ChangePassword";
        }
    };

    private final Variables variables;

    /**
     * The input is fixed at construction, since variables is final and built only here.
     */
    public ChangePasswordMutation(ChangePasswordInput input) {
        u.b.a.h.u.r.b(input, "input == null");
        this.variables = new Variables(input);
    }

    @Override
    public String b() {
        return "0390318982554310d9f1e7d89f30c958c10d2fba9e820da4117439ef78aff375";
    }

    @Override
    public String d() {
        return OPERATION_DOCUMENT;
    }

    // Untyped entry point that forwards to wrapData.
    @Override
    public Object e(u.b.a.h.m.a data) {
        // Throws ClassCastException for any data object that is not ChangePasswordMutation.Data.
        Data castData = (Data) data;
        wrapData(castData);
        // The argument is returned, not wrapData's result, so an override of wrapData that returns
        // another object does not change what this method returns.
        return castData;
    }

    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public Variables f() {
        return variables;
    }

    @Override
    public u.b.a.h.u.m<Data> c() {
        return new Data.Mapper();
    }

    @Override
    public c0.h a(final boolean streamResponse, boolean cacheHeaders,
                  final s_2 _scalarTypeAdapters) {
        return u.b.a.h.u.h.a(this, streamResponse, cacheHeaders, _scalarTypeAdapters);
    }

    @Override
    public u.b.a.h.n name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Variables extends u.b.a.h.m.b {
        /**
         * LinkedHashMap keeps the variables in insertion order; transient keeps the map out of
         * Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final ChangePasswordInput input;

        Variables(ChangePasswordInput input) {
            this.input = input;
            // The key "input" must match $input in OPERATION_DOCUMENT and the variableName in
            // Data.FIELDS.
            this.valueMap.put("input", input);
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
            // Callers get a read-only view; put or remove through it throws
            // UnsupportedOperationException.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static class Data implements u.b.a.h.m.a {
        static final u.b.a.h.q[] FIELDS;

        static {
            // Describes changePassword(input: $input): the field's "input" argument refers to the
            // operation variable named "input", not to a literal value.
            u.b.a.h.q[] fields = new u.b.a.h.q[1];
            u.b.a.h.u.q arguments = new u.b.a.h.u.q<>(1);
            u.b.a.h.u.q variable = new u.b.a.h.u.q<>(2);
            variable.b("kind", "Variable");
            variable.b("variableName", "input");
            arguments.b("input", variable.a());
            fields[0] = u.b.a.h.q.f("changePassword", "changePassword", arguments.a(), true, Collections.emptyList());
            FIELDS = fields;
        }

        /**
         * May be null; the marshaller, equals and hashCode all allow for that.
         */
        final ChangePassword changePassword;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(ChangePassword changePassword) {
            this.changePassword = changePassword;
        }

        @Override
        public u.b.a.h.u.n a() {
            return new u.b.a.h.u.n() {
                @Override
                public void a(u.b.a.h.u.p writer) {
                    final u.b.a.h.q[] fields = Data.FIELDS;
                    writer.c(fields[0], changePassword != null ? changePassword.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            // Built lazily; a race can build it twice, which gives the same text because the field
            // is final.
            if ($toString == null) {
                $toString = "Data{"
                        + "changePassword=" + changePassword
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
                return ((this.changePassword == null) ? (that.changePassword == null) : this.changePassword.equals(that.changePassword));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                // With a null changePassword the result is 1 * 1000003 ^ 0 = 1000003.
                h *= 1000003;
                h ^= (changePassword == null) ? 0 : changePassword.hashCode();
                // The hash is written before the volatile flag, so a thread that sees the flag set
                // also sees the hash.
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements u.b.a.h.u.m<Data> {
            /**
             * Created once per Mapper and reused for every response that Mapper reads.
             */
            final ChangePassword.Mapper changePasswordFieldMapper = new ChangePassword.Mapper();

            @Override
            public Data a(u.b.a.h.u.o reader) {
                final ChangePassword changePassword = reader.e(Data.FIELDS[0], new u.b.a.h.u.o.c<ChangePassword>() {
                    @Override
                    public ChangePassword a(u.b.a.h.u.o reader) {
                        return changePasswordFieldMapper.a(reader);
                    }
                });
                return new Data(changePassword);
            }
        }
    }

    public static class ChangePassword {
        /**
         * Index order matters: fields[0] is __typename and fields[1] is clientMutationId in both
         * the marshaller and the Mapper.
         */
        static final u.b.a.h.q[] FIELDS = new u.b.a.h.q[]{
                u.b.a.h.q.g("__typename", "__typename", null, false, Collections.emptyList()),
                u.b.a.h.q.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList())
        };

        final String typename;

        final String clientMutationId;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * equals and hashCode call methods on both fields without null checks, so neither may be
         * null.
         */
        public ChangePassword(String typename, String clientMutationId) {
            u.b.a.h.u.r.b(typename, "__typename == null");
            this.typename = typename;
            u.b.a.h.u.r.b(clientMutationId, "clientMutationId == null");
            this.clientMutationId = clientMutationId;
        }

        public u.b.a.h.u.n marshaller() {
            return new u.b.a.h.u.n() {
                @Override
                public void a(u.b.a.h.u.p writer) {
                    final u.b.a.h.q[] fields = ChangePassword.FIELDS;
                    writer.e(fields[0], typename);
                    writer.e(fields[1], clientMutationId);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "ChangePassword{"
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
            if (o instanceof ChangePassword) {
                ChangePassword that = (ChangePassword) o;
                return this.typename.equals(that.typename)
                        && this.clientMutationId.equals(that.clientMutationId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                // Worked example: h = (1000003 ^ typename.hashCode()) * 1000003 ^
                // clientMutationId.hashCode(), with int multiplication wrapping on overflow.
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                h ^= clientMutationId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements u.b.a.h.u.m<ChangePassword> {
            @Override
            public ChangePassword a(u.b.a.h.u.o reader) {
                final u.b.a.h.q[] fields = ChangePassword.FIELDS;
                // Reads must use the same indexes as the marshaller writes.
                final String typename = reader.d(fields[0]);
                final String clientMutationId = reader.d(fields[1]);
                return new ChangePassword(typename, clientMutationId);
            }
        }
    }

    public static final class Builder {
        private ChangePasswordInput input;

        Builder() {
        }

        /**
         * (Required)
         */
        public Builder setInput(ChangePasswordInput input) {
            // Returns this for chaining; a null value is accepted here and only reaches the call
            // in build().
            this.input = input;
            return this;
        }

        public ChangePasswordMutation build() {
            // The constructor makes the same call, so building directly and through the builder
            // apply the same requirement.
            u.b.a.h.u.r.b(input, "input == null");
            return new ChangePasswordMutation(input);
        }
    }
}

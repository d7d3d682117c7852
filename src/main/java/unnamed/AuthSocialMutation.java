package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graphql.input.SocialLoginInput;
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
 * Request object for the AuthSocial mutation. The response carries clientMutationId and jwt under
 * authSocial.
 */
public final class AuthSocialMutation implements l {
    /**
     * $input here must match the "input" key in Variables and the "variableName" entry in
     * Data.FIELDS.
     */
    public static final String QUERY_DOCUMENT = k.a(
            "mutation AuthSocial($input: AuthSocialInput!) {\n" +
                    "  authSocial(input: $input) {\n" +
                    "    __typename\n" +
                    "    clientMutationId\n" +
                    "    jwt\n" +
                    "  }\n" +
                    "}"
    );

    public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
        @Override public String name() {
            return "AuthSocial";
        }
    };

    private final Variables variables;

    /**
     * Both the direct constructor and Builder.build check input for null before Variables is
     * created.
     */
    public AuthSocialMutation(SocialLoginInput input) {
        r.b(input, "input == null");
        variables = new Variables(input);
    }

    @Override
    public String b() {
        return "aef3761a630771d63c9977bfb060011bb9132022a8c7d215926bce8c0793fc38";
    }

    @Override public String d() {
        return QUERY_DOCUMENT;
    }

    /**
     * Any response object other than Data fails the cast. The result of postProcess is discarded,
     * and the original data is returned.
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
     * Returns its argument unchanged. The class is final, so this cannot be overridden.
     */
    public Data postProcess(Data data) {
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setting input to null is accepted here and rejected only by build.
     */
    public static final class Builder {
        private SocialLoginInput input;

        Builder() {
        }

        public Builder input(SocialLoginInput input) {
            this.input = input;
            return this;
        }

        public AuthSocialMutation build() {
            r.b(input, "input == null");
            return new AuthSocialMutation(input);
        }
    }

    /**
     * valueMap is transient and insertion-ordered, holding only the "input" entry. c() exposes it
     * read-only.
     */
    public static final class Variables extends u.b.a.h.m.b {
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final SocialLoginInput input;

        Variables(SocialLoginInput input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        @Override
        public f b() {
            return new f() {
                @Override
                public void a(g writer) {
                    // input is non-null here because every path into Variables checks it first.
                    writer.c("input", input.a());
                }
            };
        }

        @Override
        public Map<String, Object> c() {
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static class Data implements u.b.a.h.m.a {
        static final q[] FIELDS;

        static {
            // Declares the argument as a reference to the variable named "input", not as a literal
            // value.
            q[] fields = new q[1];
            u.b.a.h.u.q arguments = new u.b.a.h.u.q<>(1);
            u.b.a.h.u.q inputVariable = new u.b.a.h.u.q<>(2);
            inputVariable.b("kind", "Variable");
            inputVariable.b("variableName", "input");
            arguments.b("input", inputVariable.a());
            fields[0] = q.f("authSocial", "authSocial", arguments.a(), true, Collections.emptyList());
            FIELDS = fields;
        }

        final AuthSocial authSocial;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        public Data(AuthSocial authSocial) {
            this.authSocial = authSocial;
        }

        @Override
        public n a() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.c(FIELDS[0], authSocial != null ? authSocial.marshaller() : null);
                }
            };
        }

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
         * Cached after the first call, with the volatile flag written after the value. A null
         * authSocial gives 1 * 1000003 ^ 0 = 1000003.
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
            if (cachedToString == null) {
                cachedToString = "Data{"
                        + "authSocial=" + authSocial
                        + "}";
            }
            return cachedToString;
        }

        public static final class Mapper implements m<Data> {
            final AuthSocial.AuthSocialMapper authSocialMapper = new AuthSocial.AuthSocialMapper();

            @Override
            public Data a(o reader) {
                return new Data(
                        (AuthSocial) reader.e(FIELDS[0], new o.c<AuthSocial>() {
                            @Override
                            public AuthSocial a(o reader) {
                                return authSocialMapper.a(reader);
                            }
                        })
                );
            }
        }
    }

    /**
     * All three fields go through the constructor's checks. equals, hashCode and toString call or
     * concatenate them with no null handling.
     */
    public static class AuthSocial {
        static final q[] FIELDS = new q[]{
                q.g("__typename", "__typename", null, false, Collections.emptyList()),
                q.g("clientMutationId", "clientMutationId", null, false, Collections.emptyList()),
                q.g("jwt", "jwt", null, false, Collections.emptyList())
        };

        final String typename;

        final String clientMutationId;

        final String jwt;

        private transient volatile String cachedToString;

        private transient volatile int cachedHashCode;

        private transient volatile boolean hashCodeComputed;

        public AuthSocial(String typename, String clientMutationId, String jwt) {
            this.typename = r.b(typename, "__typename == null");
            this.clientMutationId = r.b(clientMutationId, "clientMutationId == null");
            this.jwt = r.b(jwt, "jwt == null");
        }

        public n marshaller() {
            return new n() {
                @Override
                public void a(p writer) {
                    writer.e(FIELDS[0], typename);
                    writer.e(FIELDS[1], clientMutationId);
                    writer.e(FIELDS[2], jwt);
                }
            };
        }

        public String getJwt() {
            return this.jwt;
        }

        @Override public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof AuthSocial) {
                AuthSocial that = (AuthSocial) o;
                return this.typename.equals(that.typename)
                        && this.clientMutationId.equals(that.clientMutationId)
                        && this.jwt.equals(that.jwt);
            }
            return false;
        }

        /**
         * Three multiply-then-XOR rounds run in field order: typename, clientMutationId, jwt.
         * Swapping any two of them changes the hash.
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

        public static final class AuthSocialMapper implements m<AuthSocial> {
            @Override
            public AuthSocial a(o reader) {
                // The arguments are read by index in the order of FIELDS and must stay aligned
                // with the constructor's parameter order.
                return new AuthSocial(
                        reader.d(FIELDS[0]),
                        reader.d(FIELDS[1]),
                        reader.d(FIELDS[2])
                );
            }
        }
    }
}

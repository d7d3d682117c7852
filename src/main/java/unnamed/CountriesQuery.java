package unnamed;

import java.util.Collections;
import java.util.List;

import type.CustomType;
import u.b.a.h.s_2;

public final class CountriesQuery implements u.b.a.h.o {
    /**
     * The selection set must match Country.FIELDS in names and order, because Country's marshaller
     * and Mapper use indexes 0 to 3.
     */
    public static final String OPERATION_DOCUMENT = u.b.a.h.u.k.a("query countries {\n" +
            "  countries {\n" +
            "    __typename\n" +
            "    countryID\n" +
            "    id\n" +
            "    name\n" +
            "  }\n" +
            "}");

    public static final u.b.a.h.n OPERATION_NAME = new u.b.a.h.n() {
        @Override
        public String name() {
            // Lowercase, matching the operation name in OPERATION_DOCUMENT.
            return "countries";
        }
    };

    /**
     * The query declares no variables, so every instance refers to the same object.
     */
    private final u.b.a.h.m.b variables = u.b.a.h.m.a;

    @Override
    public String b() {
        return "5e07e77804e7563e782c3e558066fd5c2f40a6e030e3a56b2e47b2d0175a0664";
    }

    @Override
    public String d() {
        return OPERATION_DOCUMENT;
    }

    // Untyped entry point that forwards to wrapData.
    @Override
    public Object e(u.b.a.h.m.a data) {
        // Throws ClassCastException for any data object that is not CountriesQuery.Data.
        Data castData = (Data) data;
        wrapData(castData);
        // Returns the argument itself; the result of wrapData is ignored.
        return castData;
    }

    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public u.b.a.h.m.b f() {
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

    public static class Data implements u.b.a.h.m.a {
        static final u.b.a.h.q[] FIELDS = new u.b.a.h.q[]{
                u.b.a.h.q.e("countries", "countries", null, true, Collections.emptyList())
        };

        /**
         * Stored as given and returned as-is by getCountries, so callers share this list; it may
         * be null.
         */
        final List<Country> countries;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(List<Country> countries) {
            this.countries = countries;
        }

        @Override
        public u.b.a.h.u.n a() {
            return new u.b.a.h.u.n() {
                @Override
                public void a(u.b.a.h.u.p writer) {
                    // The raw List is cast back to List<Country>, and each element is
                    // dereferenced, so elements must not be null.
                    writer.g(FIELDS[0], countries, new u.b.a.h.u.p.b() {
                        @Override
                        public void a(List items, u.b.a.h.u.p.a listItemWriter) {
                            for (Country $item : (List<Country>) items) {
                                listItemWriter.a($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        /**
         * Mutating the returned list after toString or hashCode has run leaves their cached
         * results out of date.
         */
        public List<Country> getCountries() {
            return countries;
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "countries=" + countries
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
                return ((this.countries == null) ? (that.countries == null) : this.countries.equals(that.countries));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // A null list gives 1000003; otherwise the list's hash, which depends on each
                // Country.hashCode and on element order.
                h ^= (countries == null) ? 0 : countries.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements u.b.a.h.u.m<Data> {
            /**
             * Created once per Mapper and reused for every element of the list.
             */
            final Country.Mapper countryFieldMapper = new Country.Mapper();

            @Override
            public Data a(u.b.a.h.u.o reader) {
                // Each list item is read as a nested object and passed to the shared country
                // mapper.
                final List<Country> countries = reader.a(Data.FIELDS[0], new u.b.a.h.u.o.b<Country>() {
                    @Override
                    public Country a(u.b.a.h.u.o.a listItemReader) {
                        return listItemReader.a(new u.b.a.h.u.o.c<Country>() {
                            @Override
                            public Country a(u.b.a.h.u.o reader) {
                                return countryFieldMapper.a(reader);
                            }
                        });
                    }
                });
                return new Data(countries);
            }
        }
    }

    public static class Country {
        /**
         * countryID is read and written as an int; id is declared with CustomType.ID and comes
         * back as an Object cast to String.
         */
        static final u.b.a.h.q[] FIELDS = new u.b.a.h.q[]{
                u.b.a.h.q.g("__typename", "__typename", null, false, Collections.emptyList()),
                u.b.a.h.q.d("countryID", "countryID", null, false, Collections.emptyList()),
                u.b.a.h.q.b("id", "id", null, false, CustomType.ID, Collections.emptyList()),
                u.b.a.h.q.g("name", "name", null, false, Collections.emptyList())
        };

        final String typename;

        /**
         * Primitive, so it needs no null check and is compared with ==.
         */
        final int countryID;

        final String id;

        final String name;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        /**
         * typename, id and name must not be null: equals and hashCode call methods on them without
         * checks.
         */
        public Country(String typename, int countryID, String id, String name) {
            u.b.a.h.u.r.b(typename, "__typename == null");
            this.typename = typename;
            this.countryID = countryID;
            u.b.a.h.u.r.b(id, "id == null");
            this.id = id;
            u.b.a.h.u.r.b(name, "name == null");
            this.name = name;
        }

        public int getCountryID() {
            return countryID;
        }

        public u.b.a.h.u.n marshaller() {
            return new u.b.a.h.u.n() {
                @Override
                public void a(u.b.a.h.u.p writer) {
                    final u.b.a.h.q[] fields = Country.FIELDS;
                    writer.e(fields[0], typename);
                    writer.a(fields[1], countryID);
                    writer.b((u.b.a.h.q.d) fields[2], id);
                    writer.e(fields[3], name);
                }
            };
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Country{"
                        + "__typename=" + typename + ", "
                        + "countryID=" + countryID + ", "
                        + "id=" + id + ", "
                        + "name=" + name
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Country) {
                Country that = (Country) o;
                return this.typename.equals(that.typename)
                        && this.countryID == that.countryID
                        && this.id.equals(that.id)
                        && this.name.equals(that.name);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= typename.hashCode();
                h *= 1000003;
                // The int is XORed in directly as its own hash; for example, countryID 7 flips the
                // low three bits of h.
                h ^= countryID;
                h *= 1000003;
                h ^= id.hashCode();
                h *= 1000003;
                h ^= name.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements u.b.a.h.u.m<Country> {
            @Override
            public Country a(u.b.a.h.u.o reader) {
                final u.b.a.h.q[] fields = Country.FIELDS;
                final String typename = reader.d(fields[0]);
                final int countryID = reader.c(fields[1]);
                // Throws ClassCastException if the ID scalar ever yields a non-String value.
                final String id = (String) reader.b((u.b.a.h.q.d) fields[2]);
                final String name = reader.d(fields[3]);
                return new Country(typename, countryID, id, name);
            }
        }
    }

    public static final class Builder {
        Builder() {
        }

        /**
         * Takes no input, since the query declares no variables.
         */
        public CountriesQuery build() {
            return new CountriesQuery();
        }
    }
}

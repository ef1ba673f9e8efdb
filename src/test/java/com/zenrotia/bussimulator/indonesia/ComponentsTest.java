/*
 * Exercises three parts without starting the app: XModel's sort order for quality labels,
 * SourceInputStream reading from a ByteSource, and the round-robin provider b_2 inside a gRPC
 * channel. The first two use plain objects. The third builds two in-process servers, a name
 * resolver that hands out both of their addresses, and a channel whose unary calls must alternate
 * between them.
 */
package com.zenrotia.bussimulator.indonesia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import codec.ByteSink;
import codec.ByteSource;

import com.zenrotia.bussimulator.indonesia.models.XModel;

import gb.b_2;

import io.grpc.CallOptions;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancerRegistry;
import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.NameResolver;
import io.grpc.NameResolverProvider;
import io.grpc.NameResolverRegistry;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.inprocess.InProcessSocketAddress;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.stream.SourceInputStream;

public class ComponentsTest {

    /**
     * Sorts the models by XModel's natural order and returns their toString values, which the
     * assertions compare with the given quality labels.
     */
    private static List<String> sorted(String... qualities) {
        List<XModel> models = new ArrayList<>();
        for (String quality : qualities) {
            XModel model = new XModel();
            model.setQuality(quality);
            models.add(model);
        }
        Collections.sort(models);
        List<String> order = new ArrayList<>();
        for (XModel model : models) {
            order.add(model.toString());
        }
        return order;
    }

    @Test
    public void qualitiesSortByNumberElseByLength() {
        // 480p and 720p have the same length, so putting them in order needs the numbers: 480 <
        // 720 < 1080.
        assertEquals(Arrays.asList("480p", "720p", "1080p"), sorted("1080p", "480p", "720p"));
        // Neither label holds a number, so the shorter HD comes first.
        assertEquals(Arrays.asList("HD", "SD-low"), sorted("SD-low", "HD"));
        assertEquals(Arrays.asList("HD", "720p"), sorted("720p", "HD"));
    }

    /**
     * Wraps bytes in a ByteSource whose size is the array length and whose writeToSink writes the
     * whole array in one call. Each check below needs its own stream, because reading uses it up.
     */
    private static SourceInputStream stream(byte[] bytes) {
        ByteSource source = new ByteSource() {
            @Override
            public int size() {
                return bytes.length;
            }

            @Override
            public void writeToSink(ByteSink sink) throws IOException {
                sink.write(bytes, 0, bytes.length);
            }
        };
        return new SourceInputStream(source, null);
    }

    @Test
    public void sourceStreamGivesItsBytesOnceHoweverRead() throws Exception {
        byte[] bytes = "hello, source".getBytes(StandardCharsets.UTF_8);
        SourceInputStream single = stream(bytes);
        // "hello, source" is 13 UTF-8 bytes, and all of them are available before any read.
        assertEquals(bytes.length, single.available());
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        for (int b; (b = single.read()) != -1; ) {
            read.write(b);
        }
        assertArrayEquals(bytes, read.toByteArray());
        assertEquals(-1, single.read());

        byte[] large = new byte[100];
        SourceInputStream whole = stream(bytes);
        // A bulk read with room for 97 bytes returns all 13, written from offset 3 on.
        assertEquals(bytes.length, whole.read(large, 3, 97));
        assertArrayEquals(bytes, Arrays.copyOfRange(large, 3, 3 + bytes.length));
        assertEquals(-1, whole.read(large, 0, 100));

        SourceInputStream parts = stream(bytes);
        byte[] part = new byte[5];
        // Reads of 5 at a time split the 13 bytes as 5, 5 and 3, and then reach the end of the
        // stream.
        assertEquals(5, parts.read(part, 0, 5));
        assertEquals(5, parts.read(part, 0, 5));
        assertEquals(3, parts.read(part, 0, 5));
        assertEquals(-1, parts.read(part, 0, 5));

        SourceInputStream drained = stream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeTo returns the number of bytes it copied: 13 the first time, then 0 once the stream
        // is drained.
        assertEquals(bytes.length, drained.writeTo(out));
        assertArrayEquals(bytes, out.toByteArray());
        assertEquals(0, drained.writeTo(out));
        assertEquals(0, drained.available());

        SourceInputStream rest = stream(bytes);
        rest.read(part, 0, 5);
        out.reset();
        // After 5 bytes were read, writeTo copies only the remaining 8.
        assertEquals(bytes.length - 5, rest.writeTo(out));
        assertEquals(-1, rest.read());
    }

    /**
     * Marshals strings as UTF-8 bytes. parse wraps the IOException in an unchecked one because
     * Marshaller.parse declares no checked exceptions.
     */
    private static final MethodDescriptor.Marshaller<String> TEXT = new MethodDescriptor.Marshaller<String>() {
        @Override
        public InputStream stream(String value) {
            return new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String parse(InputStream stream) {
            try {
                return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    @Test
    public void roundRobinAlternatesBetweenTwoServers() throws Exception {
        b_2 provider = new b_2();
        // After registering, the default registry must return this provider for round_robin, the
        // policy the channel below asks for by name.
        LoadBalancerRegistry.getDefaultRegistry().register(provider);
        assertSame(provider, LoadBalancerRegistry.getDefaultRegistry().getProvider("round_robin"));
        MethodDescriptor<String, String> who = MethodDescriptor.<String, String>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY).setFullMethodName("test/Who")
                .setRequestMarshaller(TEXT).setResponseMarshaller(TEXT).build();
        List<Server> servers = new ArrayList<>();
        List<EquivalentAddressGroup> addresses = new ArrayList<>();
        // Each in-process server answers the method with its own name, so a reply shows which
        // address the call went to.
        for (String name : new String[]{"left", "right"}) {
            servers.add(InProcessServerBuilder.forName(name).addService(ServerServiceDefinition.builder("test")
                    .addMethod(who, ServerCalls.asyncUnaryCall((request, reply) -> {
                        reply.onNext(name);
                        reply.onCompleted();
                    })).build()).build().start());
            addresses.add(new EquivalentAddressGroup(new InProcessSocketAddress(name)));
        }
        // The resolver provider claims the scheme two, which matches the channel target, and its
        // resolver reports both server addresses at once when started.
        NameResolverRegistry.getDefaultRegistry().register(new NameResolverProvider() {
            @Override
            protected boolean isAvailable() {
                return true;
            }

            @Override
            protected int priority() {
                return 5;
            }

            @Override
            public String getDefaultScheme() {
                return "two";
            }

            @Override
            public Collection<Class<? extends SocketAddress>> getProducedSocketAddressTypes() {
                return Collections.singleton(InProcessSocketAddress.class);
            }

            @Override
            public NameResolver newNameResolver(URI uri, NameResolver.Args args) {
                return new NameResolver() {
                    @Override
                    public String getServiceAuthority() {
                        return "servers";
                    }

                    @Override
                    public void start(Listener2 listener) {
                        listener.onResult(ResolutionResult.newBuilder().setAddresses(addresses).build());
                    }

                    @Override
                    public void shutdown() {
                    }
                };
            }
        });
        ManagedChannel channel = InProcessChannelBuilder.forTarget("two:///servers").defaultLoadBalancingPolicy("round_robin").build();
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            answers.add(ClientCalls.blockingUnaryCall(channel, who, CallOptions.DEFAULT, "?"));
        }
        // Compares answers 4 to 7, each with the one before, and leaves the first four unchecked;
        // on failure the message is the full list.
        for (int i = 5; i < 8; i++) {
            assertNotEquals(answers.toString(), answers.get(i - 1), answers.get(i));
        }
        channel.shutdownNow();
        for (Server server : servers) {
            server.shutdownNow();
        }
    }
}

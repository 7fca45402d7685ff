package app.bridge2;

import app.rpc.AddressGroup;
import app.rpc.ChannelLogger;
import app.rpc.ConnectivityState;
import app.rpc.StateInfo;
import app.rpc.Status;
import app.rpc.SyncContext;
import com.google.common.base.Stopwatch;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A subchannel: connects to one address of its groups at a time through transports that the
 * transport factory makes, and reports its state changes to the state listener.
 */
public final class SubchannelPool {
    /** The position in the address groups: group groupIndex, address addressIndex in it. */
    public static final class AddressIndex {
        public List groups;
        public int groupIndex;
        public int addressIndex;

        public AddressIndex(List groups) {
            this.groups = groups;
        }

        public void reset() {
            groupIndex = 0;
            addressIndex = 0;
        }

        public SocketAddress current() {
            return ((AddressGroup) groups.get(groupIndex)).addresses.get(addressIndex);
        }
    }

    public List addressGroups;
    public final SyncContext syncContext;
    public final ScheduledExecutorService scheduler;
    private final Function<SocketAddress, ManagedTransport> transportFactory;
    private final Consumer<StateInfo> stateListener;
    public final AddressIndex addressIterator;
    public final List<ManagedTransport> transports = new ArrayList<>();
    public final ChannelLogger channelLogger = new ChannelLogger(this);
    public final Stopwatch stopwatch = Stopwatch.createUnstarted();
    public StateInfo stateInfo = new StateInfo(ConnectivityState.IDLE, Status.OK);
    public ManagedTransport activeTransport;
    public ManagedTransport pendingTransport;
    /** A transport dropped by an address change, shut down when shutdownTask runs. */
    public ManagedTransport shutdownTransport;
    public SyncContext.ScheduledHandle shutdownTask;
    public SyncContext.ScheduledHandle reconnectTask;
    public BackoffPolicy reconnectPolicy;
    public Status shutdownReason;
    /** Runs once the subchannel is shut down and its last transport has ended. */
    public Runnable onTerminated;

    public SubchannelPool(List addressGroups, SyncContext syncContext, ScheduledExecutorService scheduler,
            Function<SocketAddress, ManagedTransport> transportFactory, Consumer<StateInfo> stateListener) {
        this.addressGroups = addressGroups;
        this.syncContext = syncContext;
        this.scheduler = scheduler;
        this.transportFactory = transportFactory;
        this.stateListener = stateListener;
        this.addressIterator = new AddressIndex(addressGroups);
    }

    public void gotoState(StateInfo newState) {
        if (!stateInfo.equals(newState)) {
            stateInfo = newState;
            stateListener.accept(newState);
        }
    }

    public static void setState(SubchannelPool pool, ConnectivityState state) {
        pool.gotoState(new StateInfo(state, Status.OK));
    }

    /** Opens a transport to the current address; it is pending until it is ready. */
    public static void startNewTransport(SubchannelPool pool) {
        pool.stopwatch.reset().start();
        ManagedTransport transport = pool.transportFactory.apply(pool.addressIterator.current());
        pool.transports.add(transport);
        pool.pendingTransport = transport;
    }

    /** The status as a log line shows it: its code, and its description in brackets. */
    public static String describe(Status status) {
        return status.description == null ? status.code.toString() : status.code + "(" + status.description + ")";
    }
}
